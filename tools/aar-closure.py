#!/usr/bin/env python3
"""Run by hand when library versions change: prints the <dependency> list (the whole closure of the
given roots, highest version wins, each entry with <type>aar</type> where the POM's packaging is aar
and every transitive dependency excluded) that pom.xml holds between its 'generated' markers.
Maven cannot follow Gradle-written POMs (they leave out <type>aar</type>), so the closure is listed.

usage: tools/aar-closure.py G:A:V [G:A:V ...] > deps.xml
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser("~/.m2/repository")


def pom_path(g, a, v):
    return os.path.join(M2, *g.split("."), a, v, "%s-%s.pom" % (a, v))


def fetch(gavs):
    """Fetches the POMs of the given coordinates in one Maven run."""
    need = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not need:
        return
    deps = "".join("<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>"
                   "<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   "</exclusion></exclusions></dependency>" % x for x in need)
    d = tempfile.mkdtemp()
    with open(os.path.join(d, "pom.xml"), "w") as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
                '<version>1</version><packaging>pom</packaging><dependencies>%s</dependencies></project>' % deps)
    subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve",
                    "-DincludeTypes=pom"], stdout=sys.stderr)


def strip(tag):
    return tag.split("}")[-1]


def read(g, a, v):
    """Returns (packaging, [(g, a, v)]) of a POM's compile and runtime dependencies."""
    try:
        root = ET.parse(pom_path(g, a, v)).getroot()
    except (OSError, ET.ParseError):
        return "jar", []
    props = {"project.version": v, "version": v, "project.groupId": g}
    packaging = "jar"
    deps = []
    for el in root:
        t = strip(el.tag)
        if t == "packaging":
            packaging = el.text.strip()
        elif t == "properties":
            for p in el:
                props[strip(p.tag)] = (p.text or "").strip()
        elif t == "dependencies":
            for d in el:
                f = {strip(c.tag): (c.text or "").strip() for c in d}
                if f.get("scope", "compile") not in ("compile", "runtime") or f.get("optional") == "true":
                    continue
                ver = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), ""), f.get("version", ""))
                ver = ver.strip("[]()").split(",")[0]
                if ver:
                    deps.append((f["groupId"], f["artifactId"], ver))
    return packaging, deps


def key(v):
    return [int(p) if p.isdigit() else -1 for p in re.split(r"[.\-]", v)]


def main():
    roots = [tuple(x.split(":")) for x in sys.argv[1:]]
    best = {}
    todo = list(roots)
    for g, a, v in roots:
        best[(g, a)] = v
    seen = set()
    while todo:
        fetch(todo)
        nxt = []
        for g, a, v in todo:
            if (g, a, v) in seen or best.get((g, a)) != v:
                continue
            seen.add((g, a, v))
            for dg, da, dv in read(g, a, v)[1]:
                if da in ("kotlin-stdlib-jdk7", "kotlin-stdlib-jdk8", "kotlin-stdlib-common"):
                    continue
                old = best.get((dg, da))
                if (dg, da) in {(r[0], r[1]) for r in roots}:
                    continue
                if old is None or key(dv) > key(old):
                    best[(dg, da)] = dv
                    nxt.append((dg, da, dv))
        todo = nxt
    for (g, a), v in sorted(best.items()):
        packaging = read(g, a, v)[0]
        typ = "<type>aar</type>" if packaging == "aar" else ""
        print("    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s"
              "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
              "</dependency>" % (g, a, v, typ))


main()
