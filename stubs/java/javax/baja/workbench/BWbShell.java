/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.workbench;

/** The Workbench's main window, which hands itself to the tools that it invokes. */
public class BWbShell { }
