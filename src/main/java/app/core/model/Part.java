package app.core.model;

/**
 * One part of a value that a Descriptor describes.
 */
public class Part {
}
