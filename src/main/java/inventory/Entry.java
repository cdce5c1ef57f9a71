package inventory;

/**
 * Class represents an entry of the catalog, identified by its name and kind.
 */
public final class Entry extends Object
{

   /**
    * Method finds a catalog entry of a specific name and kind.
    *
    * @param  entName  The expected name of the entry to find.
    * @param  eKind    Byte code of the expected kind of the entry to find.
    * @return          Matching entry object found, or null if none found.
    */
   public static Entry findMatch( String entName, byte eKind )
   {
      int ix;
      Entry ent;

      // Iterate through catalog entries until one matches given name and
      // kind, return any matching entry found.
      for ( ix = 0; ix < Registry.catalog.getCount(); ix++ )
      {
         // The cast requires every catalog item to be an Entry, else ClassCastException.
         ent = (Entry) Registry.catalog.getEntry( ix );

         // Exact, case-sensitive match; the first match by index wins if names repeat, and a null
         // entName throws NullPointerException.
         if ( ent.name.compareTo( entName ) == 0 &&
               ent.kind == eKind ) return ent;

      }

      // Also reached when the catalog is empty.
      return null;
   }


   /**
    * Method returns the text label that describes a given entry kind.
    *
    * @param  kind   Byte code that identifies the kind of entry.
    * @return        String label for the given kind, or the fallback label if
    *                the given kind code is not 0, 1 or 2.
    */
   public static String getKindLabel( byte kind )
   {
      if ( kind == 0 ) return Labels.firstKindLabel;
      if ( kind == 1 ) return Labels.secondKindLabel;
      if ( kind == 2 ) return Labels.thirdKindLabel;

      // Any other code, including negative bytes, gets this label.
      return Labels.otherKindLabel;
   }


}
