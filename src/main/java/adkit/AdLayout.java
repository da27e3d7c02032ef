package adkit;

import com.norritec.arduinoworkshop.R;

/**
 * Layouts of the ad screens, resources of this app.
 */
public class AdLayout {
    public static final int adsWall = R.layout.ads_wall;
}
