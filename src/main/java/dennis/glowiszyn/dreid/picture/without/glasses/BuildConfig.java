package dennis.glowiszyn.dreid.picture.without.glasses;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
