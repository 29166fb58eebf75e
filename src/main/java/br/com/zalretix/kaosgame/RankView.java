/*
 * Shows the ranking: if a rank fetched less than a minute ago is stored, it jumps straight to
 * RankWebView; otherwise it checks for internet and either shows an error alert or starts TaskRank
 * behind a progress dialog. On success TaskRank opens RankWebView itself. On failure it calls
 * gerarExcecao on the UI thread, which swaps the dialog for a message and a back button. htDados
 * comes from GerenciadorDados and is handed to TaskRank, which writes the new rank_xml and
 * rank_date back.
 */
package br.com.zalretix.kaosgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.zalretix.engine.ConnectionDetector;

import java.text.SimpleDateFormat;
import java.util.Hashtable;

public class RankView extends Activity implements IRankException{

	private ProgressDialog mDialog;
	private Button btnVoltar;
	private TextView txt;
	private TaskRank task;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);	   
	   setContentView(R.layout.rank_view);
	    
	    // Obtendo dados do status atual
	   GerenciadorDados gerenciadorDados = new GerenciadorDados(this);
	 	Hashtable<String, String> htDados = gerenciadorDados.GetDadosStatusAtual();
	 	
	 	new Opcoes(gerenciadorDados, this);
	 	
	 	// verificando se faz menos de um minuto da última requisição: exibe o rank salvo
	 	if(htDados.containsKey("rank_date"))
	 		XmlRankRecente(htDados.get("rank_date"));
	 	// XmlRankRecente may already have started RankWebView and called finish(); returning here
	 	// avoids a second network request.
	 	if (isFinishing())
	 		return;
	 	
	 	// verificando se possui acesso a internet
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
         
        // Set before the connectivity branch so the button goes back in both paths, though in the
        // loading path it stays hidden until gerarExcecao.
        findViewById(R.id.btnVoltar).setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		onBackPressed();
        	}
        });

        // Internet não disponível 
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent == false)
        {        	
        	// Alerta!
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            
            // Set de propriedades
            alertDialog.setTitle(getString(R.string.erro));
            alertDialog.setMessage(getString(R.string.txt_internet));
            
            // Botão
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
            {
                public void onClick(DialogInterface dialog, int which) 
                {
                    // Volta para o procedente ao pressionar o OK
                	onBackPressed();              
                }
            });
            
            alertDialog.setIcon(R.drawable.icon);
 
            // Mostra
            alertDialog.show();
        }
        else
        {	        
        	// Exibindo dialog de progresso
    		mDialog = new ProgressDialog(this)
    		{
    			// Back while loading is forwarded to the activity, so it leaves the screen instead
    			// of just closing the dialog.
    			@Override 
    			public void onBackPressed() { 
    				RankView.this.onBackPressed();
    			} 
    		};
    		mDialog.setMessage(getString(R.string.carregando));
    		mDialog.show();
            
	        // Esconder até acaber de carregar rank
	        btnVoltar = ((Button)findViewById(R.id.btnVoltar));
	        btnVoltar.setVisibility(View.INVISIBLE);
	        txt = ((TextView)findViewById(R.id.textViewMsg));
	        txt.setVisibility(View.INVISIBLE);
	        
	        // Task
			task = new TaskRank(this, htDados);
			task.execute();
        }
	}

	/**
	 * Relies on txt and btnVoltar, which are set in the loading branch; TaskRank only calls this
	 * after being started there.
	 */
	@Override
	public void gerarExcecao() {
		// Escondendo Progress Bar
		mDialog.dismiss();
		
		// Mostrar mesgam de volta
        txt.setVisibility(View.VISIBLE);
		btnVoltar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if (mDialog != null)
			mDialog.dismiss();
		super.onDestroy();
	}
	private void XmlRankRecente(String dtXml){
		
	    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
	    
  	  	try
        {
  	  		// verificando a diferenia de tempos
  	  		long data_atual = System.currentTimeMillis();
  	  		long data_armazenada = Long.parseLong(dtXml);
  	  		// Counts whole minutes since the stored millisecond stamp. Saved at 0 with now at
  	  		// 59999 gives 0, so the rank is reused; now at 60000 gives 1, so it is fetched again.
  	  		// A non-numeric rank_date throws, and the empty catch falls through to a normal fetch.
  	  		Long diferenca = (data_atual - data_armazenada) / 60000;
  	  		if(diferenca < 1)
  	  		{
  	  			//intent para mudar de tela e pegar webview
  	  			Intent i = new Intent(this, RankWebView.class);            		
  	  			startActivity(i);
  	  			finish();
  	  		}            	
        }
        catch(Exception ex)
        {
        	
        }            	
	}
}
