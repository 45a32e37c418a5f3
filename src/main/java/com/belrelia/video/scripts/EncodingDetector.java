/*
 * Guesses the character set of a local file or a URL with the cpdetector library and returns its
 * name, or null when nothing is detected. Both detectEncoding methods use one static
 * CodepageDetectorProxy, and the detectors it consults are added by the constructor, which
 * SrtScriptLoader calls right before detecting. Detection runs only when AppUtils.checkNetworkType
 * accepts the active network info.
 */
package com.belrelia.video.scripts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrelia.video.utils.AppUtils;

import info.monitorenter.cpdetector.io.ASCIIDetector;
import info.monitorenter.cpdetector.io.CodepageDetectorProxy;
import info.monitorenter.cpdetector.io.JChardetFacade;
import info.monitorenter.cpdetector.io.ParsingDetector;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public final class EncodingDetector {

    /**
     * Returns null without reading anything when the network check fails or text is null. It also
     * returns null when detection throws or the proxy returns no charset.
     */
    public static String detectEncoding(Context context, File text) {

        String encoding = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (AppUtils.checkNetworkType(networkInfo) && text != null) {
            try {
                Charset sCharset = detector.detectCodepage(text.toURL());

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

    /**
     * Follows the same flow as the File overload, but passes the URL to the proxy directly.
     */
    public static String detectEncoding(Context context, URL url) {
        String encoding = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (AppUtils.checkNetworkType(networkInfo) && url != null) {
            try {
                Charset sCharset = detector.detectCodepage(url);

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

    /**
     * Shared by both static methods and by every constructor call, and each of those calls adds
     * its three detectors to this same object.
     */
    static CodepageDetectorProxy detector = CodepageDetectorProxy.getInstance();

    // Registers the detectors on the shared detector instance.
    public EncodingDetector() {
        detector.add(new ParsingDetector());
        detector.add(JChardetFacade.getInstance());
        detector.add(ASCIIDetector.getInstance());
    }
}
