/*
 * Keeps process-wide device and session settings in static fields and turns the phone's Build
 * brand and model into audio tuning values for the reader link. init stores the Context and app
 * key, which adjustVolume, isNetworkConnected and getPhoneInfo need; each of them returns false or
 * null while the Context is still null. getAudioConfig is the main consumer: it picks a decoder
 * row and gain figures from brand/model matches, builds a PhoneInfo record from the stored
 * identifiers when the enabled flag is on and a network is connected, sets the media volume when
 * an override factor is present, and returns the chosen values in a Hashtable.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import com.dspread.xnpos.A01Kernel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

public class DeviceInfo {
    /**
     * Build.MODEL and Build.BRAND are read once at class load, and every brand/model match below
     * compares against these cached strings.
     */
    private static String model = Build.MODEL;
    private static String brand = Build.BRAND;
    private static Context context = null;
    /**
     * A non-empty value here replaces the brand table in getVolumeFactor and also makes
     * getAudioConfig call adjustVolume; it must parse as a decimal int or Integer.parseInt throws
     * NumberFormatException.
     */
    private static String factorOverride = "";
    private static String appId = "";
    private static String appKey = "";
    private static String jniVersion = "";
    /**
     * These identifiers, together with ready and extra, are only read when getAudioConfig fills
     * its PhoneInfo record.
     */
    private static String serialNo = "";
    private static String terminalId = "";
    private static String posId = "";
    private static String sn = "";
    private static boolean ready = false;
    private static String extra = "";
    /**
     * Gates isNetworkConnected, and through it the PhoneInfo step of getAudioConfig; it is false
     * until setEnabled(true) is called.
     */
    private static boolean enabled = false;
    /**
     * Returned as the audioControl entry of getAudioConfig; the docomo SO-03F branch there
     * switches it off for the rest of the process.
     */
    private static boolean audioControl = true;
    /**
     * Four fixed parameter rows; getAudioConfig returns the row at audio_decode_config_index,
     * which its branches set to 0, 1 or 3.
     */
    private static byte[][] audioParams = new byte[][] { new byte[]{9, 1, 18, 1, 0, 127, 32, 2, 9, 16}, new byte[]{9, 1, 18, 1, 0, 3, 3, 2, 9, 16}, new byte[]{9, 1, 18, 1, 1, 127, 127, 2, 9, 16}, new byte[]{18, 1, 36, 1, 0, 127, 127, 4, 18, 32} };

    protected static boolean isAudioControl() {
        return audioControl;
    }

    public static void setAudioControl(boolean audioControl) {
        DeviceInfo.audioControl = audioControl;
    }

    protected static boolean isEnabled() {
        return enabled;
    }

    protected static void setEnabled(boolean enabled) {
        DeviceInfo.enabled = enabled;
    }

    protected static void setSerialNo(String serialNo) {
        DeviceInfo.serialNo = serialNo;
    }

    protected static void setTerminalId(String terminalId) {
        DeviceInfo.terminalId = terminalId;
    }

    protected static void setSn(String sn) {
        DeviceInfo.sn = sn;
    }

    protected static void setReady(boolean ready) {
        DeviceInfo.ready = ready;
    }

    protected static void setExtra(String extra) {
        DeviceInfo.extra = extra;
    }

    public static void setAppId(String appId) {
        DeviceInfo.appId = appId;
    }

    protected static String getModel() {
        return model;
    }

    protected static String getBrand() {
        return brand;
    }

    /**
     * Must run before adjustVolume, isNetworkConnected or getPhoneInfo can do anything, since each
     * of them checks context for null first.
     */
    public static void init(Context context, String appKey) {
        LogUtil.info("phone brand: " + brand + ",model: " + model);
        DeviceInfo.context = context;
        DeviceInfo.appKey = appKey;
    }

    protected static Context getContext() {
        return context;
    }

    public static boolean adjustVolume() {
        if (context == null)
            return false;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int factor = getVolumeFactor();
        // Integer division scales the stream maximum by factor tenths: a maximum of 15 with factor
        // 9 gives 135 / 10 = 13, and factor 10 gives the full 15.
        int needSetValue = (maxVolume * factor) / 10;
        LogUtil.debug("max volume = " + maxVolume + ",current = " + currentVolume + " ,need set volume = " + needSetValue + ",factor = "
                + factor);

        // The volume is re-read and written only when it differs, so a level that already matches
        // triggers no FLAG_PLAY_SOUND feedback.
        if (needSetValue != am.getStreamVolume(AudioManager.STREAM_MUSIC))
            am.setStreamVolume(AudioManager.STREAM_MUSIC, needSetValue, AudioManager.FLAG_PLAY_SOUND);
        return true;
    }

    /**
     * Returns tenths of the maximum media volume for this phone. An override string wins outright;
     * otherwise the brand chain sets a base value. 9 is kept when no branch assigns, as for Lenovo
     * models other than the two listed and for Huawei PE-TL20, and unlisted brands get 10.
     */
    private static int getVolumeFactor() {
        int factor = 9;
        if (!"".equals(factorOverride) && factorOverride != null) {
            return Integer.parseInt(factorOverride);
        }

        if (brand.toUpperCase().equals("MOTO") || brand.toUpperCase().equals("MOTO_RTEU")
                || brand.toLowerCase().equals("motorola")) {
            factor = 4;
        } else if (brand.toLowerCase().equals("google")) {
            factor = 8;
        } else if (brand.toLowerCase().equals("samsung")) {
            if (model.equals("OMAP_SS")) {
                factor = 6;
            } else if (model.equals("GT-N7000")) {
                factor = 8;
            } else if (model.equals("GT-N7100")) {
                factor = 10;
            } else if (model.equals("GT-S5570")) {
                factor = 10;
            } else if (model.equals("SM-N9008")) {
                factor = 10;
            } else if (model.equals("SM-N9109W")) {
                factor = 8;
            } else {
                factor = 9;
            }
        } else if (brand.toUpperCase().equals("ZTE")) {
            if (model.equals("ZTE U970")) {
                factor = 4;
            } else if (model.equals("ZTE U930")) {
                factor = 4;
            } else {
                factor = 6;
            }

        } else if (brand.toUpperCase().equals("LENOVO")) {
            if (model.equals("Lenovo A366t")) {
                factor = 10;
            } else if (model.equals("Lenovo A66t")) {
                factor = 8;
            }
        } else if (brand.toLowerCase().equals("coolpad")) {
            if (model.equals("Coolpad W706")) {
                factor = 8;
            } else {
                factor = 10;
            }
        } else if (brand.toLowerCase().equals("alps")) {
            factor = 8;
        } else if (brand.toLowerCase().equals("xiaomi")) {
            if (model.startsWith("MI 1S")) {
                factor = 8;
            } else {
                factor = 8;
            }
        } else if (brand.toLowerCase().equals("lge")) {
            factor = 10;
        } else if (brand.toLowerCase().equals("huawei")) {
            if (model.equals("PE-TL20")) {

            } else {
                factor = 10;
            }
        } else if (brand.toLowerCase().equals("honor")) {
            if (model.equals("Che1-CL20")) {
                factor = 8;
            } else {
                factor = 10;
            }
        } else {
            factor = 10;
        }

        // This model check runs after the brand chain and overrides it whatever the brand is; for
        // example a huawei-branded HUAWEI T8600 first gets 10 and then ends with 4.
        if (model.equals("U9200")) {
            factor = 8;
        } else if (model.equals("LG-P970")) {
            factor = 10;
        } else if (model.equals("HUAWEI T8600")) {
            factor = 4;
        } else if (model.equals("C8500")) {
            factor = 8;
        } else if (model.equals("MT887")) {
            factor = 4;
        }

        return factor;
    }

    /**
     * Returns true at the first interface whose state is CONNECTED and logs each interface's state
     * and type name on the way; disabled mode, a missing Context or an absent ConnectivityManager
     * all give false.
     */
    protected static boolean isNetworkConnected() {
        if (!isEnabled()) {
            return false;
        }
        if (context == null)
            return false;
        ConnectivityManager netManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (netManager == null)
            return false;
        NetworkInfo[] info = netManager.getAllNetworkInfo();
        if (info != null && info.length > 0) {
            for (int i = 0; i < info.length; i++) {
                LogUtil.info(i + "===状态===" + info[i].getState());
                LogUtil.info(i + "===类型===" + info[i].getTypeName());
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;

    }

    /**
     * Unlike the other accessors this is an instance method. Each TelephonyManager value passes
     * through String.valueOf, so a null result is stored as the text "null" instead of being
     * handed to Hashtable, which rejects null values.
     */
    protected Hashtable<String, String> getPhoneInfo() {
        if (context == null)
            return null;
        Hashtable<String, String> infos = new Hashtable<String, String>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        infos.put("callState", String.valueOf(tm.getCallState()));
        infos.put("dataActivity", String.valueOf(tm.getDataActivity()));
        infos.put("dataState", String.valueOf(tm.getDataState()));
        infos.put("deviceId", String.valueOf(tm.getDeviceId()));
        infos.put("deviceSoftwareVersion", String.valueOf(tm.getDeviceSoftwareVersion()));
        infos.put("line1Number", String.valueOf(tm.getLine1Number()));
        List<NeighboringCellInfo> neighboringCellInfo = tm.getNeighboringCellInfo();
        for (NeighboringCellInfo ni : neighboringCellInfo) {
            int cid = ni.getCid();
            int lac = ni.getLac();
            int networktype = ni.getNetworkType();
            int psc = ni.getPsc();
            int rss = ni.getRssi();

        }
        infos.put("networkCountryIso", String.valueOf(tm.getNetworkCountryIso()));
        infos.put("networkOperator", String.valueOf(tm.getNetworkOperator()));
        infos.put("networkOperatorName", String.valueOf(tm.getNetworkOperatorName()));
        infos.put("networkTyp", String.valueOf(tm.getNetworkType()));
        infos.put("phoneType", String.valueOf(tm.getPhoneType()));
        infos.put("simCountryIso", String.valueOf(tm.getSimCountryIso()));
        infos.put("simOperator", String.valueOf(tm.getSimOperator()));
        infos.put("simOperatorName", String.valueOf(tm.getSimOperatorName()));
        infos.put("simSerialNumber", String.valueOf(tm.getSimSerialNumber()));
        infos.put("simState", String.valueOf(tm.getSimState()));
        infos.put("subscriberId", String.valueOf(tm.getSubscriberId()));
        infos.put("voiceMailAlphaTag", String.valueOf(tm.getVoiceMailAlphaTag()));
        infos.put("voiceMailNumber", String.valueOf(tm.getVoiceMailNumber()));

        infos.put("hasIccCard", String.valueOf(tm.hasIccCard()));
        infos.put("isNetworkRoaming", String.valueOf(tm.isNetworkRoaming()));

        return infos;
    }

    /**
     * Defaults apply to any phone that no branch matches: config index 0, PLAY_BUF_SIZE_COO 2,
     * negatvie 50 and positive 200 in the returned map.
     */
    protected static Hashtable<String, Object> getAudioConfig() {
        int audio_decode_config_index = 0;
        int paramp_friction_coo = 2;
        int positive = 50;
        int audio_enc_input_energy_threshold = 200;

        try {
            // Branches are tried in order and only the first match applies. The first four compare
            // brand case-insensitively, but later ones need the exact spelling, so a brand
            // reported as "HUAWEI" would not reach the Huawei C8817D branch.
            if (brand.toLowerCase().equals("alps") && model.toUpperCase().equals("QDB_E11")) {

                audio_decode_config_index = 1;
                positive = 20;
                audio_enc_input_energy_threshold = 1600;

            } else if (brand.toLowerCase().equals("samsung") && model.equals("SM-N9109W")) { //三星
                audio_enc_input_energy_threshold = 500;
                positive = 8;
            } else if (brand.toLowerCase().equals("htc") && model.startsWith("HTC 802t") || brand.toLowerCase().equals("huawei")
                    && model.startsWith("HUAWEI P7") || brand.toLowerCase().equals("huawei") && model.startsWith("PE-TL")) {

                // Because && binds tighter than ||, the condition above matches any of three
                // brand/model-prefix pairs: htc with HTC 802t, huawei with HUAWEI P7, and huawei
                // with PE-TL.
                positive = 20;

            } else if (brand.toUpperCase().equals("UOOGOU") && model.toUpperCase().equals("UOOGOU")) {
                paramp_friction_coo = 1;
                positive = 8;

            } else if (brand.equals("Honor") && model.equals("Che1-CL20")) {
                audio_decode_config_index = 3;
            } else if (brand.equals("Huawei") && model.equals("C8817D")) {
                audio_decode_config_index = 3;
            } else if (brand.equals("samsung") && model.equals("SM-G5308W")) {
                audio_decode_config_index = 3;
            } else if (brand.equals("samsung") && model.startsWith("SM-A5")) {
                audio_decode_config_index = 3;
            } else if (brand.equals("Xiaomi") && model.startsWith("201")) {
                audio_decode_config_index = 3;
            } else if (brand.equals("docomo") && model.startsWith("SO-03F")) {//sony

                LogUtil.debug("sony*****");
                audio_decode_config_index = 3;
                // This changes the shared audioControl flag, so both the returned audioControl
                // entry and every later call see false.
                setAudioControl(false);
                paramp_friction_coo = 1;

            } else if (brand.equals("samsung") && model.toUpperCase().equals("SM-N9008")) {
                paramp_friction_coo = 1;
                audio_enc_input_energy_threshold = 500;
                positive = 8;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The PhoneInfo record is assembled only when the flag is enabled and a network is up, and
        // jniVersion is refreshed from A01Kernel at that point.
        if (isEnabled() && isNetworkConnected()) {

            jniVersion = String.valueOf(A01Kernel.getInstance().java_get_jni_version());
            PhoneInfo info = new PhoneInfo();

            // 手机厂商相关信息
            info.setBrand(brand);
            info.setModel(model);
            info.setAppId(appId);
            info.setJniVersion(jniVersion);
            info.setAppKey(appKey);
            // 时间
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // The time is stamped as a 14-digit local string in yyyyMMddHHmmss order.
            String date = sDateFormat.format(Calendar.getInstance().getTime());
            info.setTime(date);

            // 产品相关信息
            info.setReady(ready);
            info.setPosId(posId);
            info.setSn(sn);
            info.setTerminalId(terminalId);
            info.setSerialNo(serialNo);

            // 额外信息
            info.setExtra(extra);

            String brandModel = brand.trim() + "_" + model.trim();
            String tag = brandModel.toUpperCase().replace(" ", "_");
        }
        // adjustVolume runs only with a non-empty override, so on this path the brand table in
        // getVolumeFactor is never consulted.
        if (factorOverride != null && !"".equals(factorOverride)) {
            adjustVolume();
        }
        byte[] paras = audioParams[audio_decode_config_index];
        Hashtable<String, Object> ret = new Hashtable<String, Object>();
        ret.put("audio_decode_config_index", audio_decode_config_index);
        ret.put("PLAY_BUF_SIZE_COO", paramp_friction_coo);
        // The keys carry the variables crosswise: "positive" holds
        // audio_enc_input_energy_threshold and "negatvie" holds the local positive, so readers of
        // this map must go by the keys, not the local names.
        ret.put("positive", audio_enc_input_energy_threshold);
        ret.put("negatvie", positive);
        ret.put("audioControl", isAudioControl());
        ret.put("paras", paras);
        return ret;
    }

}
