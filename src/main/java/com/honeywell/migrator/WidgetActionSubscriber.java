/*
 * Action handler that starts a migration for the widget that fired the event, passing the owning
 * utility along. It acts only while the item list is enabled.
 */
package com.honeywell.migrator;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class WidgetActionSubscriber extends WidgetSubscriber
{
   WidgetActionSubscriber( BHoneywellSpyderMigrationUtility util )
   {
      owner =     util;
   }

   public final void actionPerformed( BWidgetEvent e )
   {
      if ( BHoneywellSpyderMigrationUtility.getItemList( owner ).getEnabled() == false )
         return;
      BHoneywellSpyderMigrationUtility.startMigrationFor( owner, e.getWidget() );
   }

   final BHoneywellSpyderMigrationUtility owner;
}
