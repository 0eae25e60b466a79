package app.upgrade.model;

public class Counters {

    public int retryCount;
    public int maxRetries;
    public int attempt;

    public boolean enabled = true;

}
