#!/usr/bin/env python3
"""Build step: rewrites an AAR's res/ into a copy that links against Debian's API-29 framework-res.apk.

  aar-res-fix.py SRC_RES DEST_RES FRAMEWORK_APK
      <id name=x/> -> <item type="id">; duplicate attrs in one declare-styleable and format= on
      android: attrs dropped; <macro> inlined; "30%" dimens as fractions; framework attributes
      newer than the API-29 framework-res.apk dropped (the dropped styleable ones are listed in
      DEST_RES/../NAME.dropped, so gen-r.py puts them back into R.styleable); -vNN dirs with NN > 29
      left out.
  aar-res-fix.py --dedupe-attrs DEST_RES...
      an attr defined (with a format) in several libraries keeps its first definition, in the
      given order; the later ones are dropped, or become plain references in a declare-styleable.
"""
import os, re, subprocess, sys
import xml.etree.ElementTree as ET

ANDROID = "http://schemas.android.com/apk/res/android"
for p, u in (("android", ANDROID), ("app", "http://schemas.android.com/apk/res-auto"),
             ("tools", "http://schemas.android.com/tools"), ("aapt", "http://schemas.android.com/aapt"),
             ("xliff", "urn:oasis:names:tc:xliff:document:1.2")):
    ET.register_namespace(p, u)


def framework_attrs(apk, cache):
    if os.path.exists(cache):
        return set(open(cache).read().split())
    out = subprocess.run(["aapt", "dump", "resources", apk], capture_output=True, text=True).stdout
    names = set()
    for m in re.finditer(r"spec resource 0x[0-9a-f]+ android:(\w+)/([\w.]+): flags=0x([0-9a-f]+)", out):
        if int(m.group(3), 16) & 0x40000000:
            names.add(m.group(1) + "/" + m.group(2))
    with open(cache, "w") as f:
        f.write("\n".join(sorted(names)))
    return names


def android_ok(name, known):
    """True when android:NAME (an attr) is known to the API-29 framework."""
    return ("attr/" + name) in known


REF = re.compile(r"^[?@]\+?android:(?:(\w+)/)?([\w.]+)$")


def ref_ok(value, known):
    m = REF.match((value or "").strip())
    if not m:
        return True
    typ = m.group(1) or "attr"
    return (typ + "/" + m.group(2)) in known


def fix_values(root, known, macros, dropped):
    for el in list(root):
        if el.tag == "id":
            el.tag = "item"
            el.set("type", "id")
        elif el.tag == "macro":
            root.remove(el)
            continue
        elif el.tag == "dimen" and (el.text or "").strip().endswith("%"):
            el.tag = "item"
            el.set("type", "dimen")
            el.set("format", "fraction")
        elif el.tag == "declare-styleable":
            seen = set()
            for a in list(el):
                n = a.get("name", "")
                if n in seen:
                    el.remove(a)
                    continue
                seen.add(n)
                if n.startswith("android:"):
                    a.attrib.pop("format", None)
                    for c in list(a):
                        a.remove(c)
                    if not android_ok(n[8:], known):
                        el.remove(a)
                        dropped.append(el.get("name") + " " + n[8:])
        elif el.tag == "style":
            for it in list(el):
                n = it.get("name", "")
                if (n.startswith("android:") and not android_ok(n[8:], known)) or not ref_ok(it.text, known):
                    el.remove(it)
        elif el.tag == "public" or el.tag == "overlayable" or el.tag == "staging-public-group":
            root.remove(el)
            continue
        if el.text and "@macro/" in el.text:
            el.text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), el.text)
        for it in el.iter():
            if it.text and "@macro/" in it.text:
                it.text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), it.text)
        if el.tag not in ("style", "declare-styleable", "attr") and not ref_ok(el.text, known):
            root.remove(el)


def fix_xml(root, known, macros):
    for el in root.iter():
        for k in list(el.attrib):
            v = el.attrib[k]
            if v.startswith("@macro/"):
                v = el.attrib[k] = macros.get(v[7:], v)
            if k.startswith("{" + ANDROID + "}") and not android_ok(k.split("}")[1], known):
                del el.attrib[k]
            elif not ref_ok(v, known):
                del el.attrib[k]


def fix(src, dest, apk):
    known = framework_attrs(apk, os.path.join(os.path.dirname(os.path.abspath(dest)), "framework-public.txt"))
    macros = {}
    for dp, _, fs in os.walk(src):
        for f in fs:
            if f.endswith(".xml") and os.path.basename(dp).startswith("values"):
                try:
                    for el in ET.parse(os.path.join(dp, f)).getroot():
                        if el.tag == "macro":
                            macros[el.get("name")] = el.text or ""
                except ET.ParseError:
                    pass
    dropped = []
    for d in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dest, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dest, d, f)
            if not f.endswith(".xml"):
                with open(s, "rb") as i, open(t, "wb") as o:
                    o.write(i.read())
                continue
            tree = ET.parse(s)
            if d.startswith("values"):
                fix_values(tree.getroot(), known, macros, dropped)
            else:
                fix_xml(tree.getroot(), known, macros)
            tree.write(t, encoding="utf-8", xml_declaration=True)
    with open(dest.rstrip("/") + ".dropped", "w") as f:
        f.write("\n".join(sorted(set(dropped))))


def dedupe(dirs):
    def files(d):
        for sub in sorted(os.listdir(d)):
            if sub.startswith("values"):
                for f in sorted(os.listdir(os.path.join(d, sub))):
                    yield os.path.join(d, sub, f)

    def attrs(root):
        for parent in [root] + [e for e in root if e.tag == "declare-styleable"]:
            for el in list(parent):
                if el.tag == "attr" and not el.get("name", "").startswith("android:"):
                    yield parent, el

    owner = {}
    for d in dirs:
        for path in files(d):
            for _, el in attrs(ET.parse(path).getroot()):
                if el.get("format") is not None or len(el):
                    owner.setdefault(el.get("name"), d)
    for d in dirs:
        for path in files(d):
            tree = ET.parse(path)
            root = tree.getroot()
            changed = False
            for parent, el in attrs(root):
                if owner.get(el.get("name"), d) == d:
                    continue
                changed = True
                if parent is root:
                    root.remove(el)
                else:
                    el.attrib.pop("format", None)
                    for c in list(el):
                        el.remove(c)
            if changed:
                tree.write(path, encoding="utf-8", xml_declaration=True)


if sys.argv[1] == "--dedupe-attrs":
    dedupe(sys.argv[2:])
else:
    fix(*sys.argv[1:4])
