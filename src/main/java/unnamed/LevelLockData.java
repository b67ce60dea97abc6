/*
 * Keeps static unlock flags, 1 for open and 0 for locked, for each level and each mode of a level,
 * and loads them from SaveStore text entries. The first level and the first mode of every level
 * are always forced open.
 */
package unnamed;

 public final class LevelLockData
{
    public LevelLockData()
    {
    }

    public static int levelCount=2;

    public static int currentLevel=0;
    /**
     * Static fields initialize in text order, so the counts must stay declared above the arrays
     * they size.
     */
    public static int levelLocks[]= new int[levelCount];

    
    public static int modeCount=3;
    public static int modeLocks[][]= new int[levelCount][modeCount];
    public static void setCurrentLevel(int level)
    {
        currentLevel=level;
    }

    public static void loadLevelLocks()
    {
        String stored;
        for(int i=0;i<levelCount;i++)
        {
            // Only the text "1" after trimming unlocks an entry; any other stored value gives 0.
            stored=SaveStore.read("level_lock"+i).trim();

            if(i==0) // the first level is always unlocked
                levelLocks[i]=1;
            else if(stored.equals("1"))
            try{
                levelLocks[i]=Integer.parseInt(stored);
            }catch(Exception e){System.out.println("FETCHNG LOCKER DATA ERROR");}

            else
                levelLocks[i]=0;
        }
    }
    public static void loadModeLocks()
    {
        String stored;
        for(int index=0;index<levelCount;index++)
            for(int i=0;i<modeCount;i++)
            {
                // The key joins both indices as text, so level 1, mode 2 reads "mode_lock12".
                stored=SaveStore.read("mode_lock"+index+i).trim();

                if(i==0) // the first mode of each level is always unlocked
                    modeLocks[index][i]=1;
                else if(stored.equals("1"))
                try{
                    modeLocks[index][i]=Integer.parseInt(stored);
                }catch(Exception e){System.out.println("FETCHNG MODE LOCKER DATA ERROR");}

                else
                    modeLocks[index][i]=0;


            }
   }
}
