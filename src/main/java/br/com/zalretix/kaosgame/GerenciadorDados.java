/*
 * Stores game state in a local SQLite file: a key/value table for the current run's status and a
 * one-row options table. Every public data method opens the database through OpenDB, does its work
 * and then closes it. The isDBOpen flag keeps OpenDB from opening a second handle over one already
 * open. The nested helper creates both tables on first use and seeds the options row with defaults
 * and the system language.
 */
package br.com.zalretix.kaosgame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class GerenciadorDados {
	
	private SQLiteDatabase db;
	private SQLiteStatement insertStmt;
	private static final String DATABASE_NAME = "kaos.db";
	private static final int DATABASE_VERSION = 1;
	private Context context;
	private boolean isDBOpen = false;
	
	private static final String tabStatusAtual = "statusAtual";
	//musica,efeitos_sonoros,idioma,idioma_so
	private static final String tabOpcoes = "Opcoes";
	
	/**
	* Constructor
	* @param context
	*/
	public GerenciadorDados(Context context) {
		this.context = context;
		// The constructor opens the database at once; the first data call reuses that handle and
		// then closes it.
		this.OpenDB();

	}
	
	private void OpenDB() {
		if(!isDBOpen)
		{
			OpenHelper openHelper = new OpenHelper(this.context);
			this.db = openHelper.getWritableDatabase();	
			isDBOpen = true;
		}
	}
	
	public long insert(String name) {
		this.insertStmt.bindString(1, name);
		return this.insertStmt.executeInsert();
	}
	
	public void deleteAll() {
	}
	
	public List<String> selectAll() {
		List<String> list = new ArrayList<String>();
		return list;
	}
	
	public void SalvarStatusAtual(Hashtable<String, String> htDados)
	{
		OpenDB();
		
		SQLiteStatement sqlComInsert = this.db.compileStatement("insert into " + tabStatusAtual + "(key, value) values (?, ?)");
		// Only keys present in the map are replaced; saving just pontos keeps any stored nivel
		// row.
		Enumeration<String> enumValues = htDados.keys();
		
		while(enumValues.hasMoreElements())
		{
			String key = enumValues.nextElement();
			String valor =  htDados.get(key);
			
			// The old row is deleted first because key is the primary key, and a plain insert of
			// an existing key would break that constraint.
			this.db.delete(tabStatusAtual, "key=?", new String[]{key});
			
			sqlComInsert.bindString(1, key);
			sqlComInsert.bindString(2, valor);
			
			sqlComInsert.executeInsert();	
		}
		sqlComInsert.close();
			
		Close();
	}
	
	public Hashtable<String,String> GetDadosStatusAtual()
	{
		OpenDB();
		
		Hashtable<String,String> htDados = new Hashtable<String, String>();
		Cursor cursor = this.db.query(tabStatusAtual, new String[] { "key","value"}, null, null, null, null, "key desc");
		
		// An empty table leaves the map empty; rows come back in descending key order, which a
		// Hashtable does not keep.
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(0);
				String valor = cursor.getString(1);		
				
				htDados.put(key, valor);
				
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}	
			
		Close();
		
		return htDados;
	}
	
	public void ApagarDadosStatusAtual()
	{
		OpenDB();
		this.db.delete(tabStatusAtual,null, null);
		Close();
	}
	
	public Opcoes GetOpcoes()
	{
		// If the table has no row, the options keep whatever the Opcoes constructor sets.
		Opcoes opcao = new Opcoes(null);
		OpenDB();
		
		Cursor cursor = this.db.query(tabOpcoes, new String[] { "musica","efeitos_sonoros","idioma","idioma_so"}, null, null, null, null, "idioma desc");
		
		if (cursor.moveToFirst()) {	
			
			// Flags are stored as integers and parsed from their text; only 1 counts as on.
			int intMusica = Integer.parseInt(cursor.getString(0).trim());
		    int intEfeitos = Integer.parseInt(cursor.getString(1).trim());
		    int idiomas = Integer.parseInt(cursor.getString(2));
		    String idioma_so = cursor.getString(3);		
		    
		    boolean musica = (intMusica==1);
			boolean efeitos = (intEfeitos==1);
			
			opcao.musica = musica;
			opcao.efeitos_sonoros = efeitos;
			opcao.idioma = idiomas;
			opcao.idioma_so = idioma_so;
		}
			
		if (cursor != null && !cursor.isClosed()) 
		{
			cursor.close();
		}	
			
		Close();

		return opcao;
	}
	
	public void SalvarOpcoes(Opcoes opcao)
	{
		OpenDB();
		
		ContentValues args = new ContentValues();
		args.put("musica", opcao.musica==true?1:0);
		args.put("efeitos_sonoros", opcao.efeitos_sonoros == true?1:0);
		args.put("idioma",opcao.idioma);
		args.put("idioma_so",opcao.idioma_so);
		
		// With no where clause every row is updated; creation seeds the table with a single row.
		this.db.update(tabOpcoes, args,null,null);
		
		Close();
	}
	
	public void Close() {
		this.db.close();
		isDBOpen = false;
	}
	
	private static class OpenHelper extends SQLiteOpenHelper {
		public OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE statusAtual(key TEXT PRIMARY KEY, value TEXT)");
			db.execSQL("CREATE TABLE Opcoes(musica INTEGER, efeitos_sonoros INTEGER, idioma INTEGER, idioma_so TEXT)");
			// Seed row: music and sound effects on, language index 0, and the system language
			// code.
			db.execSQL("INSERT INTO Opcoes VALUES (1, 1, 0, ?)", new Object[]{ getLanguageSO() });
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrading drops both tables, so saved status and options are lost and then reseeded.
			db.execSQL("DROP TABLE IF EXISTS statusAtual");
			db.execSQL("DROP TABLE IF EXISTS Opcoes");
			
			onCreate(db);
		}
		
		public String getLanguageSO()
		{
			Locale locale = Locale.getDefault();
			String strIdioma = locale.getLanguage();
			
			return strIdioma;
		}
	}
}
