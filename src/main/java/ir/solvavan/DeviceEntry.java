/*
 * Keeps only slotId, as code; every other constructor argument is ignored.
 */
package ir.solvavan;

public class DeviceEntry {
  public int code = 0;

  public DeviceEntry(String deviceId, int slotId, boolean deviceProtoType, Short protocolIndex) {
    this.code = slotId;
  }

}
