package com.honeywell.migrator;

import javax.baja.naming.BOrd;
import javax.baja.ui.BLabel;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Responds to a change of the kind of item: fits the labels to that kind, enables
 * browsing and fills the list and the target path again from the source folder.
 */
final class TypeChangeListener extends WidgetSubscriber
{
   TypeChangeListener( BHoneywellSpyderMigrationUtility util, BLabel sourceLabel, BLabel itemsLabel )
   {
      owner =           util;
      this.sourceLabel = sourceLabel;
      this.itemsLabel =  itemsLabel;
   }

   public final void selectionModified( BWidgetEvent e )
   {
      String[] type = { BHoneywellSpyderMigrationUtility.getTypeDropDown( owner ).getSelectedItem().toString().trim() };
      sourceLabel.setText( BHoneywellSpyderMigrationUtility.getLexicon().getText( "sourceOf", type ) );
      itemsLabel.setText( BHoneywellSpyderMigrationUtility.getLexicon().getText( "itemsOf", type ) );
      BHoneywellSpyderMigrationUtility.getBrowseSourceButton( owner ).setEnabled( true );
      BHoneywellSpyderMigrationUtility.getBrowseTargetButton( owner ).setEnabled( true );
      BHoneywellSpyderMigrationUtility.refreshOptions( owner,
         BOrd.make( BHoneywellSpyderMigrationUtility.getSourcePathField( owner ).getText() ) );
   }

   final BHoneywellSpyderMigrationUtility owner;
   final BLabel sourceLabel;
   final BLabel itemsLabel;
}
