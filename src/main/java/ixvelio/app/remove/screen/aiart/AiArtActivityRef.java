package ixvelio.app.remove.screen.aiart;

/**
 * A marker interface.
 */
public interface AiArtActivityRef {}
