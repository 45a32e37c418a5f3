package com.belrelia.video.drm;

import com.belrelia.video.utils.DrmManager;

import java.io.File;

// The EDC DRM licence of one phone (id, number) and product. An EDC file plays once DrmManager has
// matched the file's key against the licence's key (drmCode) and marked its header playable; lock()
// marks it unplayable again. The key comes only from the licence server, and no licence server is
// reachable: verify() is refused, and nothing is unlocked.
public final class DrmLicense {
	private String phoneId;
	private String phoneNo;
	private String productId;

	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public boolean verify(String path) throws Exception {
		DrmManager.drmFilePath = path;
		DrmManager.drmCode = requestKey();
		DrmManager.drmEnabled = DrmManager.drmCode != null;
		return DrmManager.verify(new File(path));
	}

	public boolean lock(String path) {
		if (DrmManager.drmCode == null) {
			return false;
		}
		DrmManager.resetDrm(new File(path));
		return true;
	}

	// The licence server would answer this phone's key for the product; there is none, so it refuses.
	private String requestKey() {
		return null;
	}
}
