package app.core;

/**
 * The key a secure-channel key-check message names: its payload is the decimal index of the key.
 */
public final class KeyDescriptor {
    private final int index;

    private KeyDescriptor(int index) {
        this.index = index;
    }

    public static KeyDescriptor parse(String descriptor) throws DescriptorFormatException {
        if (descriptor == null || !descriptor.matches("[0-9]{1,9}")) {
            throw new DescriptorFormatException(String.valueOf(descriptor));
        }
        return new KeyDescriptor(Integer.parseInt(descriptor));
    }

    public int getIndex() {
        return index;
    }
}
