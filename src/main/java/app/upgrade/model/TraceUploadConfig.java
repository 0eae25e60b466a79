/*
 * Plain settings holder: three int limits start at zero, enabled starts true.
 */
package app.upgrade.model;

public class TraceUploadConfig {

    public int maxInFlight;
    public int batchSize;
    public int loadLimit;

    public boolean enabled = true;

}
