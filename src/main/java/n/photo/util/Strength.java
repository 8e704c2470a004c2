package n.photo.util;

/**
 * Five ordered strength levels, with ordinals from 0 for VERYSOFT to 4 for VERYHARD.
 */
public enum Strength {
    VERYSOFT, SOFT, NORMAL, HARD, VERYHARD;
}
