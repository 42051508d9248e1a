package tg;

/**
 * Keys of the hints a barcode decoder accepts.
 */
public enum e_2 {}
