/*
 * Decides at creation whether a speech recogniser is installed: mode 1 if some activity answers
 * ACTION_RECOGNIZE_SPEECH, otherwise mode 2. The speak, help and close buttons get listener
 * objects built with this activity. startRecognition and startRecording launch the recogniser or
 * the sound recorder for a result. A RESULT_OK answer is passed back with code 1030 and the screen
 * finishes; any other answer leaves it open.
 */
package com.belrelia.video.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

import com.belrelia.mytube.R;
import com.belrelia.video.LayoutRes;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoResourceIds;

/**
 * Speech input: runs the recogniser (or, without one, the sound recorder) and
 * hands what it got back to the caller with result code 1030.
 */
public class VoiceRecognition extends Activity {

	/**
	 * The most recently created instance, so that the static showHelp has a context for its toast.
	 */
	private static VoiceRecognition current;
	// 1 = speech recognition, 2 = sound recording
	int mode;
	View speakButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		setContentView(LayoutRes.voice_recognition);
		mode = getPackageManager().queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty() ? 2 : 1;
		speakButton = findViewById(VideoResourceIds.btn_speak);
		speakButton.setOnClickListener(new VoiceRecognitionToggleListener(this));
		findViewById(R.id.voice_help).setOnClickListener(new VoiceRecognitionActionListener(this));
		findViewById(R.id.voice_close).setOnClickListener(new VoiceRecognitionCloseListener(this));
	}

	static void showHelp() {
		Toast.makeText(current, StringResources.voice_recognizer, Toast.LENGTH_LONG).show();
	}

	static void openMarket(VoiceRecognition activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	final void startRecognition() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(StringResources.voice_recognition_prompt));
		// Request code 1; onActivityResult does not look at the request code, so the recorder's
		// answer (code 2) is handled the same way.
		startActivityForResult(intent, 1);
	}

	final void startRecording() {
		try {
			startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 2);
		} catch (ActivityNotFoundException e) {
			// With no recorder app present, dialog 1 is shown: the install prompt with OK and
			// cancel buttons.
			showDialog(1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// The recogniser's or recorder's data intent is handed to the caller unchanged.
			setResult(1030, data);
			finish();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id builds the same install prompt.
		return new AlertDialog.Builder(this)
				.setMessage(StringResources.install_voice_recognition_program)
				.setPositiveButton(android.R.string.ok, new VoiceRecognitionMarketListener(this))
				.setNegativeButton(android.R.string.cancel, new VoiceRecognitionDismissListener(this))
				.create();
	}
}
