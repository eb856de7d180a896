/*
 * Action handler that clears the utility's item list selection and disables the migrate button. It
 * does nothing while the list is disabled.
 */
package com.honeywell.migrator;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.list.ListSelection;

final class DeselectAllSubscriber extends WidgetSubscriber
{
   DeselectAllSubscriber( BHoneywellSpyderMigrationUtility util )
   {
      owner = util;
   }

   public final void actionPerformed( BWidgetEvent e ) {
      if ( BHoneywellSpyderMigrationUtility.getItemList( owner ).getEnabled() == false )
         return;
      // A fresh ListSelection is installed on the list first, so deselectAll acts on the selection
      // object the list now holds.
      ListSelection selection = new ListSelection();
      BHoneywellSpyderMigrationUtility.getItemList( owner ).setSelection( selection );
      selection.deselectAll();
      BHoneywellSpyderMigrationUtility.getMigrateButton( owner ).setEnabled( false );
   }

   final BHoneywellSpyderMigrationUtility owner;
}
