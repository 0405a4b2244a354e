package ir.device.blaster;

/** IrBlaster's listener: messages from the LG service go to the channel; onReady marks the blaster ready. */
public class BlasterDevice {
    public interface Channel {
        void send(String message);
    }

    public final Channel channel;
    public volatile boolean ready;

    /**
     * ready is set before the message goes out, so a listener that reads ready on receiving it
     * already sees true.
     */
    public BlasterDevice(Channel channel) {
        this.channel = channel;
    }

    public void onReady() {
        ready = true;
        channel.send("LG IRBlaster ready");
    }
}
