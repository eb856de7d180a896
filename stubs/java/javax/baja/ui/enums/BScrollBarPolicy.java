/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.enums;

public enum BScrollBarPolicy { asNeeded }
