/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Reads XML, plain or in the zipped form that XWriter writes. */
public class XParser
{
   public static XParser make(InputStream in) throws IOException
   {
      BufferedInputStream buffered = new BufferedInputStream(in);
      buffered.mark(2);
      boolean zipped = buffered.read() == 0x1f && buffered.read() == 0x8b;
      buffered.reset();
      XParser parser = new XParser();
      parser.in = zipped ? new GZIPInputStream(buffered) : buffered;
      return parser;
   }

   public XElem parse() throws Exception
   {
      return convert(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
   }

   public void close() throws IOException { in.close(); }

   private static XElem convert(Element element)
   {
      XElem elem = new XElem(element.getTagName());
      NamedNodeMap attrs = element.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++) elem.addAttr(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
      for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
         if (n instanceof Element) elem.addContent(convert((Element)n));
         else if (n.getNodeType() == Node.TEXT_NODE && !n.getNodeValue().trim().isEmpty()) elem.addContent(n.getNodeValue().trim());
      return elem;
   }

   private InputStream in;
}
