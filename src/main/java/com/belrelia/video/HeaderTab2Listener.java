/*
 * Touch listener for the second header tab of MenuOverlay. On release it paints that tab yellow
 * and the other two in the shared blue (ARGB 255, 102, 153, 204), rewrites all three captions and
 * pushes back the menu timeout.
 */
package com.belrelia.video;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class HeaderTab2Listener implements View.OnTouchListener {
	final MenuOverlay owner;

	HeaderTab2Listener(MenuOverlay owner) {
		this.owner = owner;
	}

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
                boolean handled = true;
                // Consuming ACTION_DOWN keeps the gesture coming to this view so that ACTION_UP
                // arrives. Moves, cancels and any other action are left unhandled.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                        break;
                case MotionEvent.ACTION_UP:
					owner.headerTab1.setTextColor(Color.argb(255, 102, 153, 204));
					owner.headerTab1.setText(StringResources.caption_tab1);
					owner.headerTab2.setTextColor(Color.YELLOW);
					owner.headerTab2.setText(StringResources.caption_tab2);
					owner.headerTab3.setTextColor(Color.argb(255, 102, 153, 204));
					owner.headerTab3.setText(StringResources.caption_tab3);
					VideoPlayer.extendMenuTimeout();
                        break;
                default:
                        handled = false;
                        break;
                }
                return handled;
        }
}
