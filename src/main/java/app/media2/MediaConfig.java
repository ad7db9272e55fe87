/*
 * Stores media settings in one lazily created preferences file named media_config: a
 * hardware-decode flag, an audio focus setting, a decode type and a per-device test flag. Every
 * getter and setter goes through getPrefs, so the first Context passed decides the instance used
 * afterwards. The test flag's key is derived once, at class load, from the device build
 * fingerprint.
 */
package app.media2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.solvilix.kit.ssp.SspPreferences;

import app.media.Md5Util;

public class MediaConfig {

    //设备硬解标记
    private static final String KEY_SP_HARDWARE_DECODE = "support_hardware_decode";

    //音频焦点配置
    private static final String KEY_SP_AUDIO_FOCUS = "prefer_audio_focus_setting";

    //解码类型配置
    private static final String KEY_SP_DECODE_TYPE = "prefer_decode_type";

    /**
     * Formed as "test_" plus the MD5 of Build.FINGERPRINT, so a device whose fingerprint changes
     * reads the flag as unset again.
     */
    private static final String testKey;

    private static SharedPreferences prefs;

    static {
        //按设备指纹生成测试标记的key
        String fp = Build.FINGERPRINT;
        // An empty fingerprint or an empty hash both fall back to "unknown", so the key is never
        // just "test_".
        if (TextUtils.isEmpty(fp)) {
            fp = "unknown";
        }

        String key = Md5Util.md5(fp);
        if (TextUtils.isEmpty(key)) {
            key = "unknown";
        }

        testKey = "test_" + key;
    }

    /**
     * 读取音频焦点配置
     *
     * @return 音频焦点配置
     */
    public static int getAudioFocusSetting(Context context) {
        // Returns 64 when nothing has been stored.
        return getPrefs(context)
                .getInt(KEY_SP_AUDIO_FOCUS, 64);
    }

    /**
     * 读取解码类配置
     *
     * @return 解码类型
     */
    public static int getDecodeType(Context context) {
        // Returns 8 when nothing has been stored; resetDecodeType writes that same 8.
        return getPrefs(context)
                .getInt(KEY_SP_DECODE_TYPE, 8);
    }

    /**
     * 获取SharedPreferences
     */
    private static synchronized SharedPreferences getPrefs(Context context) {
        // synchronized keeps concurrent first calls from building two instances; contexts passed
        // later are ignored.
        if (prefs == null) {
            prefs = new SspPreferences(context, "media_config", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 是否包含测试标记
     *
     * @return true已写测试标记
     */
    public static boolean isTestFlagSet(Context context) {
        return getPrefs(context).getBoolean(testKey, false);
    }

    /**
     * 是否硬件解码支持
     * @return true硬件支持，false硬件不支持
     */
    public static boolean isHardwareDecodeSupported(Context context) {
        // Stays false until markHardwareDecodeSupported writes true; no method in this class
        // writes it back to false.
        return getPrefs(context).getBoolean(KEY_SP_HARDWARE_DECODE, false);
    }

    /**
     * 重置解码类型
     */
    public static void resetDecodeType(Context context) {
        setDecodeType(context, 8);
    }

    /**
     * 写入测试标记
     */
    public static void setTestFlag(Context context) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean(testKey, true);
        edit.apply();
    }

    /**
     * 写入音频焦点配置
     */
    public static void setAudioFocusSetting(Context context, int focusSetting) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt(KEY_SP_AUDIO_FOCUS, focusSetting);
        edit.apply();
    }

    /**
     * 写入解码配置
     */
    public static void setDecodeType(Context context, int decodeType) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt(KEY_SP_DECODE_TYPE, decodeType);
        edit.apply();
    }

    /**
     * 标记硬件解码支持
     */
    public static void markHardwareDecodeSupported(Context context) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean(KEY_SP_HARDWARE_DECODE, true);
        edit.apply();
    }
}
