/*
 * Returns the keyframe at an index, and for indexes outside the list builds a new frame by
 * stepping linearly from the nearest end frame.
 */
package app.ui.indicator;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

import frame.Keyframe;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class KeyframeUtils {
    public static Keyframe extrapolate(List<Keyframe> frames, int index) {
        // An empty list never passes this check, and frames.get(0) then throws for any index.
        if (index >= 0 && index <= frames.size() - 1) {
            return frames.get(index);
        } else {
            Keyframe result = new Keyframe();
            Keyframe tmp;
            if (index < 0) {
                tmp = frames.get(0);
            } else {
                // The index is turned into an offset past the last frame. For example, with 3
                // frames, index 4 becomes 2, which means two steps beyond the last frame. Negative
                // indexes are already offsets before the first frame.
                index = index - frames.size() + 1;
                tmp = frames.get(frames.size() - 1);
            }

            // All four coordinates move by the shared step() value, while the per-axis step fields
            // are copied unchanged.
            result.x = tmp.x + index * tmp.step();
            result.xStep = tmp.xStep;
            result.y = tmp.y + index * tmp.step();
            result.yStep = tmp.yStep;
            result.z = tmp.z + index * tmp.step();
            result.zStep = tmp.zStep;
            result.w = tmp.w + index * tmp.step();
            result.wStep = tmp.wStep;
            return result;
        }
    }
}
