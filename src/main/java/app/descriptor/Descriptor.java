package app.descriptor;

import app.core.model.Part;

/**
 * Implementers must supply parts, a value type and a copy.
 */
public interface Descriptor {
    Part[] getParts();
    Class<?> getValueType();
    Descriptor copy();
}
