/*
 * Holds one set of frame-rate, movement, sound and HUD settings, filled either from one of four
 * fixed presets or marked custom. setProfile writes a preset's values together with its number.
 * correctProfile later rebuilds that preset in a fresh Profile and compares the two field by
 * field. If any value differs, it switches the number to PROFILE_CUSTOM and keeps the edited
 * values.
 */
package ralveren.fpsreducer.config;

public class Profile {
    public int waitingTime;

    public int idleFps;
    public int guiScreenFps;
    public int noActFps;

    /**
     * Takes one of the three DETECTMOVING_ constants below; every preset sets
     * DETECTMOVING_RIDING_FLYING.
     */
    public int detectMoving;
    public static final int DETECTMOVING_OFF = 0;
    public static final int DETECTMOVING_RIDING_FLYING = 1;
    public static final int DETECTMOVING_ON = 2;

    public boolean ignoreHoldButton;
    public boolean reducingInGameMenu;
    public boolean reducingInBackground;

    public boolean suppressSound;
    public int suppressedVolume;

    public boolean hudEnabled;

    /**
     * Preset number, one of the PROFILE_ constants; PROFILE_CUSTOM means the fields are no longer
     * tied to any preset.
     */
    public int profile;
    public static final int PROFILE_CUSTOM = 0;
    public static final int PROFILE_MODEST = 1;
    public static final int PROFILE_ECO = 2;
    public static final int PROFILE_COOL1 = 3;
    public static final int PROFILE_COOL2 = 4;

    /**
     * A new Profile starts from the PROFILE_MODEST values.
     */
    public Profile() {
        setProfile(PROFILE_MODEST);
    }

    public Profile(int prof) {
        setProfile(prof);
    }

    /**
     * Overwrites every setting with the chosen preset's values. PROFILE_CUSTOM changes only the
     * number and keeps the current values. An unknown number changes nothing, not even the number.
     */
    public void setProfile(int prof) {
        switch (prof) {
            case PROFILE_CUSTOM:
                this.profile = PROFILE_CUSTOM;
                break;
            case PROFILE_MODEST:
                this.waitingTime = 0;

                this.idleFps = 10;
                this.guiScreenFps = 0;
                this.noActFps = 0;

                this.detectMoving = DETECTMOVING_RIDING_FLYING;

                this.ignoreHoldButton = false;
                this.reducingInGameMenu = true;
                this.reducingInBackground = true;

                this.suppressSound = true;
                this.suppressedVolume = 20;

                this.hudEnabled = false;

                this.profile = PROFILE_MODEST;
                break;
            // ECO differs from MODEST only in waitingTime 600 instead of 0 and hudEnabled true
            // instead of false.
            case PROFILE_ECO:
                this.waitingTime = 600;

                this.idleFps = 10;
                this.guiScreenFps = 0;
                this.noActFps = 0;

                this.detectMoving = DETECTMOVING_RIDING_FLYING;

                this.ignoreHoldButton = false;
                this.reducingInGameMenu = true;
                this.reducingInBackground = true;

                this.suppressSound = true;
                this.suppressedVolume = 20;
                this.hudEnabled = true;

                this.profile = PROFILE_ECO;
                break;
            // COOL1 is ECO with guiScreenFps and noActFps raised from 0 to 60.
            case PROFILE_COOL1:
                this.waitingTime = 600;

                this.idleFps = 10;
                this.guiScreenFps = 60;
                this.noActFps = 60;

                this.detectMoving = DETECTMOVING_RIDING_FLYING;

                this.ignoreHoldButton = false;
                this.reducingInGameMenu = true;
                this.reducingInBackground = true;

                this.suppressSound = true;
                this.suppressedVolume = 20;

                this.hudEnabled = true;

                this.profile = PROFILE_COOL1;
                break;
            // COOL2 is COOL1 with guiScreenFps and noActFps set to 30 instead of 60.
            case PROFILE_COOL2:
                this.waitingTime = 600;

                this.idleFps = 10;
                this.guiScreenFps = 30;
                this.noActFps = 30;

                this.detectMoving = DETECTMOVING_RIDING_FLYING;

                this.ignoreHoldButton = false;
                this.reducingInGameMenu = true;
                this.reducingInBackground = true;

                this.suppressSound = true;
                this.suppressedVolume = 20;

                this.hudEnabled = true;

                this.profile = PROFILE_COOL2;
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh instance of the same preset and checks all twelve fields against it. An
     * unknown preset number never matches, because setProfile leaves the fresh instance's number
     * at 0.
     */
    private boolean compareToProfile() {
        Profile comparedProfile = new Profile(this.profile);
        if (this.waitingTime == comparedProfile.waitingTime
                && this.idleFps == comparedProfile.idleFps
                && this.guiScreenFps == comparedProfile.guiScreenFps
                && this.noActFps == comparedProfile.noActFps
                && this.detectMoving == comparedProfile.detectMoving
                && this.ignoreHoldButton == comparedProfile.ignoreHoldButton
                && this.reducingInBackground == comparedProfile.reducingInBackground
                && this.reducingInGameMenu == comparedProfile.reducingInGameMenu
                && this.suppressSound == comparedProfile.suppressSound
                && this.suppressedVolume == comparedProfile.suppressedVolume
                && this.hudEnabled == comparedProfile.hudEnabled
                && this.profile == comparedProfile.profile) {
            return true;
        }
        return false;
    }

    /**
     * Example: an ECO profile whose idleFps was edited from 10 to 15 no longer equals a fresh ECO,
     * so it becomes PROFILE_CUSTOM with idleFps still 15. A profile that is already custom is left
     * as is, so matching a preset's values again does not switch it back.
     */
    public void correctProfile() {
        if (this.profile != PROFILE_CUSTOM) {
            if (!compareToProfile()) {
                this.setProfile(PROFILE_CUSTOM);
            }
        }
    }
}
