package app.layout3;

//Shared record for a named binary resource
public final class Resource {
    public byte[] data;
    public String label;
	public short code;
	

    /**
     * Keeps the caller's array, not a copy; code stays 0.
     */
    public Resource(String label, byte[] data) {
        this.label = label;
        this.data = data;
    }

}
