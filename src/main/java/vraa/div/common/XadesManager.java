/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package vraa.div.common;

public class XadesManager {

}
