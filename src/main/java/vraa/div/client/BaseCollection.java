/*
 * Generic list type that adds nothing to ArrayList except a fixed serialization id.
 */
package vraa.div.client;

import java.util.ArrayList;

public class BaseCollection<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

}
