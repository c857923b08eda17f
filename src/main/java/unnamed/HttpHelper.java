/*
 * Sends blocking Apache HttpClient requests and prepares encrypted hex payloads. Both request
 * helpers append jsonContent.toString() to site to form the URL, so the data travels in the URL
 * and no request body is set; methodName and clazz take no part in the request. encryptData pads a
 * value's text, derives a key from the phone's brand and model via DeviceInfo, and hex-encodes the
 * output of DesUtil.encrypt.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
    /**
     * Returns the UTF-8 body text; it returns "" when execute gives null, when the entity cannot
     * be read, or when an IOException occurs, and null after a ClientProtocolException.
     */
    public static <T1, T2> String httpPost(String site, String methodName, T1 jsonContent, Class<T2> clazz) {
        String json = jsonContent.toString();
        if (json == null)
            json = "";
        String serverAddress = site + json;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(serverAddress);
        String response = null;
        try {
            HttpResponse res = httpclient.execute(httppost);
            if (res == null)
                return "";
            try {
                response = EntityUtils.toString(res.getEntity(), HTTP.UTF_8);
            } catch (ParseException e) {
                LogUtil.info("error: " + e.toString());
                response = "";
            } catch (IOException e) {
                LogUtil.info("error: " + e.toString());
                response = "";
            }

        } catch (ClientProtocolException e) {
            LogUtil.info("error: " + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.info("error: " + e.toString());
            response = "";
        }
        LogUtil.verbose("response: " + response);
        return response;
    }

    /**
     * Same flow as httpPost but with GET. Here entity read failures give "error", while both
     * ClientProtocolException and other IOExceptions leave the result null.
     */
    public static <T1, T2> String httpGet(String site, String methodName, T1 jsonContent, Class<T2> clazz) {
        String json = jsonContent.toString();
        if (json == null)
            json = "";
        String serverAddress = site + json;

        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(serverAddress);

        String response = null;
        try {
            HttpResponse res = httpclient.execute(httpget);
            if (res == null)
                return "";
            try {
                response = EntityUtils.toString(res.getEntity(), HTTP.UTF_8);
            } catch (ParseException e) {
                LogUtil.info("error: " + e.toString());
                response = "error";
            } catch (IOException e) {
                LogUtil.info("error: " + e.toString());
                response = "error";
            }
        } catch (ClientProtocolException e) {
            LogUtil.info("error: " + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.info("error: " + e.toString());

        }
        LogUtil.verbose("response: " + response);
        return response;
    }

    public static <T1> String encryptData(T1 data) {
        if (data == null)
            return null;

        String jsonStr = data.toString();
        LogUtil.verbose("doSendData jsonStr=" + jsonStr);

        // Appending 37 zeros and then cutting to a multiple of 8 pads the text to 8-character
        // blocks without ever cutting the original text: a length of 10 becomes 47, then 40.
        jsonStr = jsonStr
                + "0000000000000000000000000000000000000";

        jsonStr = jsonStr.substring(0, jsonStr.length() / 8 * 8);

        String brandModel = DeviceInfo.getBrand() + DeviceInfo.getModel();
        String key = brandModel + "20150719";

        // The key is the first 8 characters of brand plus model; the fixed digit suffix only
        // contributes when brand and model together are shorter than 8, as with "abc" + "de",
        // which takes three suffix digits.
        key = key.substring(0, 8);

        // Any encoding or encryption exception is swallowed and the empty array is kept, so the
        // method then returns the hex form of zero bytes.
        byte[] enByte = new byte[0];
        try {
            enByte = DesUtil.encrypt(key.getBytes("GBK"), jsonStr.getBytes("GBK"));
        } catch (Exception e) {
        }
        return HexUtil.bytesToHex(enByte);

    }
}
