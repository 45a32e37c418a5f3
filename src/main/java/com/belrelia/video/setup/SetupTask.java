package com.belrelia.video.setup;

import android.content.Context;

import com.belrelia.video.VideoPlayer;
import com.belrelia.video.scripts.ScriptDatabase;
import com.belrelia.video.utils.AppUtils;

// Sets what the player reads at its start and nothing else assigns: the edition (from the package
// name), the brand (2 for the tempos editions), the store (0 = Google Play; 1 = T-Store with
// storeCode), the licence state (0 = not yet checked) and the folder of the script store. The
// free quota is not renewed here: the app's launch screen sets it, so reopening the player does not.
public final class SetupTask {
	private final Context context;

	public SetupTask(Context context, VideoPlayer player) {
		this.context = context;
	}

	public void run() {
		AppUtils.detectEdition(context);
		VideoPlayer.playerKind = VideoPlayer.editionType >= 10 ? 2 : 1;
		VideoPlayer.marketMode = 0;
		VideoPlayer.storeCode = "OA00000000";
		VideoPlayer.licenseState = 0;
		ScriptDatabase.dbFolder = context.getDatabasePath(ScriptDatabase.dbName).getParent() + "/";
	}
}
