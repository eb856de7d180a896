/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.naming.BOrd;

public interface BIFile
{
   String getFileName();
   FilePath getFilePath();
   BFileSpace getFileSpace();
   BOrd getNavOrd();
   boolean isDirectory();
   InputStream getInputStream() throws IOException;
   OutputStream getOutputStream() throws IOException;
   byte[] read() throws IOException;
   void write(byte[] data) throws IOException;
   void delete() throws IOException;
}
