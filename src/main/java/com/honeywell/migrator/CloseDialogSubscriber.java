/*
 * Widget action handler that closes the migration dialog given to it whenever an action fires. The
 * utility reference is stored but not used here.
 */
package com.honeywell.migrator;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CloseDialogSubscriber extends WidgetSubscriber
{
   CloseDialogSubscriber( BHoneywellSpyderMigrationUtility util, BMigratorDialog parent )
   {
      owner =     util;
      dialog =    parent;
   }

   public final void actionPerformed( BWidgetEvent e )
   {
      dialog.close();
   }

   final BHoneywellSpyderMigrationUtility owner;
   final BMigratorDialog dialog;
}
