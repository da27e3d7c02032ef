package adkit;

import com.norritec.arduinoworkshop.R;

/**
 * Animations of the ad screens, resources of this app.
 */
public class AdAnim {
    public static final int fade = R.anim.ads_fade_in;
}
