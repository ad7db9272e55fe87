package texas.layout.node;

import androidx.annotation.RestrictTo;

import util.ObjectPool;
import util.Poolable;
import com.solvilix.lib.texas.text.BreakStrategy;

import java.util.ArrayList;
import java.util.List;

import config.TexasBuilder;

/**
 * A laid-out line of nodes plus its width, height and glue adjustment ratio.
 */
@RestrictTo
public class Line extends Poolable {
    private static final ObjectPool<Line> pool = new ObjectPool<>(TexasBuilder.getConfig().getLinePoolSize());
    /**
     * Size 4 here is separate from the configured line pool.
     */
    private static final ObjectPool<LineBuilder> builderPool = new ObjectPool<>(4);
    private final List<Node> elements;
    private float ratio;
    private float width, height;
    private float maxSymbolWidth;

    private Line() {
        final TexasBuilder.BuilderConfig config = TexasBuilder.getConfig();
        elements = new ArrayList<>(config.getLineElementCapacity());
        clearState();
    }

    public static Line obtain() {
        Line l = pool.acquire();
        if (l == null) {
            l = new Line();
        } else {
            l.clearState();
            l.markInUse();
        }
        return l;
    }

    private void clearState() {
        elements.clear();
        // -1 marks height and ratio as not computed yet.
        height = -1f;
        ratio = -1f;
        maxSymbolWidth = 0f;
    }

    public static void clearPool() {
        pool.clear();
    }

    public float getRatio() {
        return ratio;
    }

    public int indexOfElement(Node node) {
        return elements.indexOf(node);
    }

    public boolean hasNoElements() {
        return elements.isEmpty();
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void reset() {
        clearState();
        pool.release(this);
    }

    public void addElement(Node node) {
        elements.add(node);
    }

    public float getMaxSymbolWidth() {
        return maxSymbolWidth;
    }

    public int getElementCount() {
        return elements.size();
    }

    public Node getElement(int i) {
        return elements.get(i);
    }

    public String getRatioString() {
        return String.valueOf(getRatio());
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public String toString() {
        if (elements.size() == 0) return "";
        final StringBuilder sb = new StringBuilder();
        for (final Node node : elements) {
            if (node instanceof Glue) {
                // Each ordinary glue prints as one space; the terminal glue prints nothing.
                if (node != Glue.terminalGlue) {
                    sb.append(" ");
                }
            } else {
                sb.append(node.toString());
            }
        }

        return sb.toString();
    }

    /**
     * Collects nodes for one line, then builds its elements and metrics.
     */
    public static class LineBuilder extends Poolable {
        private final List<Node> pending = new ArrayList<>(128);
        private Line line;
        private Node lastBreakable;
        private boolean endsWithTerminal;

        private LineBuilder() {
        }

        /**
         * When the line breaks at a flagged penalty and ends in a word, that word is swapped for a
         * copy with the penalty applied, so the shared original is untouched.
         */
        private static void mergeHyphenation(List<Node> pending, Node lastBreakable) {
            if (lastBreakable instanceof Penalty == false) {
                return;
            }
            int wordIndex = pending.size() - 1;
            Node node = pending.get(wordIndex);
            if (node instanceof Word == false) {
                return;
            }
            final Word word = Word.obtainCopy((Word) node);
            word.applyPenalty((Penalty) lastBreakable);
            pending.set(wordIndex, word);
        }

        /**
         * Sums box and glue widths, takes the tallest box as height and the widest symbol from
         * words.
         */
        private static void computeLineMetrics(final Line result, final BreakStrategy breakStrategy, int targetWidth) {
            int j = 0;
            float actualGlueWidth = 0f;
            float glueShrink = 0f;
            float glueStretch = 0f;
            float actualBoxWidth = 0f;

            float maxHeight = 0f;
            while (j < result.getElementCount()) {
                final Node n = result.getElement(j++);
                if (n instanceof Box) {
                    final Box box = (Box) n;
                    actualBoxWidth += box.getWidth();
                    if (maxHeight < box.getHeight()) {
                        maxHeight = box.getHeight();
                    }
                    if (box instanceof Word) {
                        final Word word = (Word) box;
                        result.maxSymbolWidth = Math.max(
                                word.getSymbolWidth(), result.maxSymbolWidth);
                    }
                } else if (n instanceof Glue) {
                    final Glue glue = (Glue) n;
                    actualGlueWidth += glue.getWidth();
                    glueShrink += glue.getShrink();
                    glueStretch += glue.getStretch();
                }
            }
            final float width = actualBoxWidth + actualGlueWidth;

            result.setHeight(maxHeight);

            // if it is simple strategy, the line would be exactly what it contains
            // without elastic adjustments
            if (breakStrategy == BreakStrategy.SIMPLE) {
                result.setWidth(width);
                result.setRatio(0f);
                return;
            }

            result.setWidth(targetWidth);

            float ratio = 0f;

            // Ratio is how much each unit of shrink or stretch must be used: target 100, natural
            // 110, shrink 20 gives -0.5. With no shrink or stretch it stays 0.
            if (width != targetWidth) {
                if (width > targetWidth) {
                    // shrink
                    if (glueShrink != 0) {
                        // ratio will be negative
                        ratio = (targetWidth - width) / glueShrink;
                    }
                } else {
                    if (glueStretch != 0) {
                        // ratio will be positive
                        ratio = (targetWidth - width) / glueStretch;
                    }
                }
            }

            result.setRatio(ratio);
        }

        /**
         * Adds pending nodes to the line, merging runs of adjacent words into one phrase copy
         * whenever the next word accepts and tryExtend succeeds.
         */
        private static void flushElements(Line line, List<Node> pending) {
            final int nodeCount = pending.size();
            if (nodeCount == 0) {
                return;
            }
            for (int i = 0; i < nodeCount; i += 1) {
                final Node n = pending.get(i);
                // if current node is not word, always safe to add it to the line
                if (n instanceof Word == false) {
                    line.addElement(n);
                    continue;
                }

                // when it is a word
                // check if there is next node and if that is a word too
                if ((i + 1) >= nodeCount) {
                    // if there is no next node, we have seen all nodes:
                    // safe to add current word to the line
                    line.addElement(n);
                    break;
                }
                final Node next = pending.get(i + 1);
                // if next is not a word, current word is the last one among following nodes,
                // safe to add it to the line
                if (next instanceof Word == false) {
                    line.addElement(n);
                    continue;
                }

                // starting to predict
                // if next word can not accept current word, current one could not be
                // the starting symbol of a potential tailing phase,
                // safe to add current word to the line
                final Word curr = (Word) n;
                final Word nextWord = (Word) next;
                if (nextWord.canAccept(curr) == false) {
                    line.addElement(n);
                    continue;
                }

                // when next word can accept current word
                // try to predict the relation
                final Word phase = Word.obtainCopy((Word) n);
                // if phrase prediction fails, safe to add current word to the line
                if (phase.tryExtend(nextWord) == false) {
                    line.addElement(curr);
                    phase.recycle();
                    continue;
                }

                // prediction succeeded
                // add current phase to the line and escape from predictions on next nodes,
                // until next node can not accept phase anymore
                line.addElement(phase);

                // engage in predictions on following nodes;
                // i stays on the last absorbed node, the loop increment moves past it
                i += 1;

                // Later words are checked against curr, not against the growing phrase.
                for (int j = i + 1; j < nodeCount; j += 1) {
                    final Node following = pending.get(j);
                    // current node is not a word, just terminate the whole phase
                    if (following instanceof Word == false) {
                        break;
                    }
                    final Word aNext = (Word) following;
                    // next is not a relative of current word, just terminate the whole phase
                    if (aNext.canAccept(curr) == false) {
                        break;
                    }
                    // got a relative, check prediction
                    if (phase.tryExtend(aNext) == false) {
                        break;
                    }
                    // next node is in predicted phase, continue
                    i += 1;
                }
            }
        }

        public static LineBuilder obtain() {
            // Reused builders keep a cleared pending list; a new Line is taken each time.
            LineBuilder builder = (LineBuilder) builderPool.acquire();
            if (builder == null) {
                builder = new LineBuilder();
            }
            builder.markInUse();
            builder.line = Line.obtain();
            return builder;
        }

        /**
         * Glue at the end of a line is dropped so it adds no width.
         */
        private static void removeTrailingGlue(List<Node> pending) {
            int j = pending.size() - 1;

            while (j >= 0) {
                final Node n = pending.get(j);
                if (n instanceof Glue == false) break;
                pending.remove(j--);
            }
        }

        @Override
        protected void reset() {
            line = null;
            lastBreakable = null;
            endsWithTerminal = false;
            pending.clear();
            builderPool.release(this);
        }

        /**
         * Fixed break penalties and the terminal glue never enter the line; the terminal glue only
         * marks the line as final.
         */
        public void append(Node node) {
            if (node == Penalty.FORBIDDEN_BREAK
                    || node == Penalty.FORCED_BREAK
                    || node == Penalty.SILENT_BREAK) {
                return;
            }
            if (node == Glue.terminalGlue) {
                endsWithTerminal = true;
                return;
            }
            if (node instanceof Box) {
                // A later flagged penalty replaces this, so lastBreakable is the final break
                // candidate.
                lastBreakable = node;
                pending.add(node);
            } else if (node instanceof Penalty) {
                if (((Penalty) node).isFlagged()) {
                    lastBreakable = node;
                }
            } else if (node instanceof Glue) {
                pending.add(node);
            } else {
                throw new IllegalStateException("unknown element");
            }
        }

        public Line build(BreakStrategy breakStrategy, int targetWidth) {
            removeTrailingGlue(pending);

            // An empty line returns with no metrics computed, height and ratio still -1.
            if (pending.isEmpty()) {
                return line;
            }

            mergeHyphenation(pending, lastBreakable);

            flushElements(line, pending);

            computeLineMetrics(line, breakStrategy, targetWidth);

            // A final line is never stretched, but may still shrink.
            if (endsWithTerminal && line.ratio > 0) {
                line.ratio = 0;
            }

            return line;
        }
    }
}
