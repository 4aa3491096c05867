/*
 * A URL stream handler factory that returns a new HttpUrlStreamHandler for every protocol name.
 */
package unnamed;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class StreamHandlerFactory implements URLStreamHandlerFactory {

@Override
public URLStreamHandler createURLStreamHandler(String protocol){
        return new HttpUrlStreamHandler();
        }
        }
