package ixvelio.app.remove.screen.aiart;

/**
 * A reference holder with a hard reference to AiArtActivity.
 */
public final class AiArtActivityHolder implements AiArtActivityRef {

    /**
     * Holds the activity strongly, so it stays reachable while this holder does.
     */
    public final AiArtActivity activity;

    public AiArtActivityHolder(AiArtActivity activity) {
        this.activity = activity;
    }

}
