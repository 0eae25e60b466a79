package base;

import java.io.Serializable;

/**
 * Base of the result beans the servers answer with (read by Gson).
 */
public class BaseResult implements Serializable {
}
