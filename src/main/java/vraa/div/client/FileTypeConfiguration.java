/*
 * Class with no fields or methods, so its instances hold no data.
 */
package vraa.div.client;

public class FileTypeConfiguration {

}
