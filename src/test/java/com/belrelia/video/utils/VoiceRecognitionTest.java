/*
 * Checks both ways the voice screen takes input. With a speech recogniser installed, btn_speak
 * starts ACTION_RECOGNIZE_SPEECH for a result and passes the recognised words back to its caller.
 * Without one, it starts the sound recorder instead. The screen finishes with the result code 1030
 * both after words come back and when it is closed.
 */
package com.belrelia.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;

import com.belrelia.video.VideoResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionTest {

    @Test
    public void theRecogniserRunsAndItsWordsGoBackWith1030() {
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new ActivityInfo();
        recogniser.activityInfo.packageName = "com.google.android.googlequicksearchbox";
        recogniser.activityInfo.name = "VoiceSearchActivity";
        // Registering a resolve info for the recognise intent is what lets the screen find a
        // recogniser; the second test leaves it out.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
        VoiceRecognition voice = Robolectric.buildActivity(VoiceRecognition.class).setup().get();

        voice.findViewById(VideoResourceIds.btn_speak).performClick();

        ShadowActivity.IntentForResult asked = shadowOf(voice).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("apple")));
        // The recogniser's reply is delivered by hand, and its EXTRA_RESULTS list, here one word,
        // must be copied into the screen's own result.
        shadowOf(voice).receiveResult(asked.intent, Activity.RESULT_OK, heard);

        assertEquals(1030, shadowOf(voice).getResultCode());
        assertEquals("apple", shadowOf(voice).getResultIntent().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
        assertTrue(voice.isFinishing());
    }

    @Test
    public void withoutARecogniserItRecordsAndCloseAnswers1030() {
        VoiceRecognition voice = Robolectric.buildActivity(VoiceRecognition.class).setup().get();

        voice.findViewById(VideoResourceIds.btn_speak).performClick();
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION,
                shadowOf(voice).getNextStartedActivityForResult().intent.getAction());

        // voice_close comes from the app's R class rather than VideoResourceIds; closing also
        // answers 1030 and finishes.
        voice.findViewById(com.belrelia.mytube.R.id.voice_close).performClick();
        assertEquals(1030, shadowOf(voice).getResultCode());
        assertTrue(voice.isFinishing());
    }
}
