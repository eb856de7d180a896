/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/** Writes XML as text, or zipped (gzip) after setZipped(true). */
public class XWriter
{
   public XWriter(OutputStream out) { this.out = out; }

   public void setZipped(boolean zipped) throws IOException { if (zipped) out = new GZIPOutputStream(out); }

   void write(String s) throws IOException
   {
      if (writer == null) writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
      writer.write(s);
   }

   public void flush() throws IOException { if (writer != null) writer.flush(); }

   public void close() throws IOException { if (writer != null) writer.close(); else out.close(); }

   static String escape(String s)
   {
      return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
   }

   private OutputStream out;
   private Writer writer;
}
