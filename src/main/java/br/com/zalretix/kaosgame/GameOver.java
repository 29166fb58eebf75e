/*
 * Shows the game-over screen with the score and last level read from the saved current status, and
 * offers buttons to play again, go to the main menu or open the ranking form. Each button starts
 * another activity without finishing this one, and Back goes to the menu as well.
 */
package br.com.zalretix.kaosgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Hashtable;

public class GameOver extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
	    setContentView(R.layout.gameover);
	    
	    //Fonte textos Telas Menu
	    Typeface fonte = Typeface.createFromAsset(this.getAssets(),"font/sonic_comic.ttf");
		
	    Button btnIniciar = (Button)findViewById(R.id.btnIniciar);
	    btnIniciar.setTypeface(fonte);
	    btnIniciar.setOnClickListener(new View.OnClickListener() 
	    {
			@Override
			public void onClick(View v) 
			{
				Iniciar();
			}
		});
	    
	    Button btnSair = (Button) findViewById(R.id.btnMenu);
	    btnSair.setTypeface(fonte);
	    btnSair.setOnClickListener(new View.OnClickListener() 
	    {
	        @Override
	        public void onClick(View v) 
	        {
	        	Menu();
	        }
	    });
	    
	    Button btnRank = (Button) findViewById(R.id.btnEnviarRank);
	    btnRank.setTypeface(fonte);
	    btnRank.setOnClickListener(new View.OnClickListener() 
	    {
	        @Override
	        public void onClick(View v) 
	        {
	        	Intent i = new Intent(GameOver.this,RankForm.class); 
			    startActivity(i);		    	
	        }
	    });
	    
	    // Creating the manager opens the database; reading the status closes it again.
	    GerenciadorDados gerenciadorDados = new GerenciadorDados(this);
	    Hashtable<String, String> htDados = gerenciadorDados.GetDadosStatusAtual();
	    
	    TextView textViewResultado = (TextView) findViewById(R.id.textViewResultado);
	    // A key missing from the saved status shows as the word null, since string concatenation
	    // turns a null value into that text.
	    textViewResultado.setText(getString(R.string.pontos) + " " + htDados.get("pontos") + " \n" + getString(R.string.ultimo_nivel) +" " + htDados.get("nivel"));
	  
	    TextView textViewTitulo = (TextView) findViewById(R.id.textViewTitulo);
	    textViewTitulo.setTypeface(fonte);
	    
    }
	
	protected void Iniciar()
	{
		//Abrindo tela Jogo 
		Intent i = new Intent(this,PrincipalActivity.class); 
	    startActivity(i);	
	}
	
	protected void Menu() 
    {
		//Abrindo tela Menu
	    Intent i = new Intent(this,MenuPrincipal.class); 
	    startActivity(i);	
	}
	
	protected void Sair()
	{
		finish();
        
        //Saindo do jogo
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
	}
	
	@Override
    public void onDestroy() {
            super.onDestroy();
    }	

    //Teclas fisicas
    @Override
    public void onBackPressed() 
    {
    	// Back opens the main menu instead of closing this screen, which stays on the stack.
    	Menu();
    }
}
