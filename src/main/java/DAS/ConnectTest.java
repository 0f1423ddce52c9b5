/*
 * Returns fixed sample arrays for resource names, per-resource table names and per-table column
 * names; every argument is ignored. The asynchronous query does nothing, and the synchronous one
 * always returns 0.
 */
package DAS;

public class ConnectTest {
	
	public String[] GetAllResource() {
		
		// example
		String[] AllResource;	
		AllResource = new String[] {"C_DataNode1", "I_DataNode1", "S_DataNode1"};
	    
		return AllResource.clone(); 


	}
	

	public String[][] GetMetaTable(String DNname[]) {
		// example
		String MetaTable[][];
	    // Three rows of table names, the same count as the resource names above.
	    MetaTable = new String[][] {{"Ctable1", "Ctable2"}, {"image1", "image2"}, {"spectrum1", "spectrum2"}} ;
	    return MetaTable.clone(); 
        
	}
	

    public String[][] GetMataColumns(String DNname[], String TableName[][]) {
    	String MetaColumn[][];
    	// example
    	MetaColumn = new String[][] {{"column1", "column2"}, {"column1", "column2"}, {"column1", "column2"}} ;
	    return MetaColumn.clone(); 
    	
    }
    
    public void AsynQuery(String ADQL, int format, String URL){
    	
    	// stub: no query is performed
    	
    }
    
    public byte SynQuery(String ADQL, int format){
    	// stub: always returns 0
    	
    	byte content=0;
    	
    	return content;
    	
    }
    
}
