/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.workbench.tool;

import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

/** A tool of the Workbench's Tools menu. */
public abstract class BWbNavNodeTool
{
   public abstract CommandArtifact invoke(BWbShell shell) throws Exception;
}
