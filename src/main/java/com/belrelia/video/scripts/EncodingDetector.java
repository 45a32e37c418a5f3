package com.belrelia.video.scripts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrelia.video.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public final class EncodingDetector {

    public static String detectEncoding(Context context, File text) {

        String encoding = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (AppUtils.checkNetworkType(networkInfo) && text != null) {
            try {
                Charset sCharset = detector.a(text.toURL());

                encoding = (sCharset == null) ? null : sCharset.name();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
                return null;
            }
        }

        return encoding;
    }

    public static String detectEncoding(Context context, URL url) {
        String encoding = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (AppUtils.checkNetworkType(networkInfo) && url != null) {
            try {
                Charset sCharset = detector.a(url);

                encoding = (sCharset == null) ? null : sCharset.name();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
                return null;
            }
        }
        return encoding;
    }

    static a.a.a.a.d detector = a.a.a.a.d.a();

    // Registers the detectors on the shared detector instance.
    public EncodingDetector() {
        detector.a(new a.a.a.a.c());
        detector.a(a.a.a.a.f.a());
        detector.a(a.a.a.a.a_2.a());
    }
}
