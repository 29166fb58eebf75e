package br.com.zalretix.kaosgame;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class TaskRank extends AsyncTask<Object, Void, String> {

	private Activity context;
	private Hashtable<String, String> htDados;
	public String xml;
	
	TaskRank(Activity context, Hashtable<String, String> htDados){
		this.context = context;		
		this.htDados = htDados;
	}
	protected void onPreExecute(){
		// Executa antes da thread em segundo plano
		super.onPreExecute();
	}
	@Override
	protected String doInBackground(Object... arg0) {

		  //Passar nome e pontos para url
		String nome = null;
		int pontos = 0;
		if (htDados != null & !htDados.isEmpty())
		{
			if(htDados.containsKey("pontos"))
				pontos = Integer.parseInt(htDados.get("pontos"));
			if(htDados.containsKey("nome"))
				nome = htDados.get("nome");
		}
        
		//criptografando token para segurança por baixo dos panos
		String token = getToken(pontos);
		
		//pegando androidID em sua forma crua
		String androidID =  Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);		
		Boolean pontosEnviados = htDados.containsKey("pontosEnviados");
		
		//Definindo url correta
		String URL = System.getProperty("rank.url", "http://ranking.example");
		if(!pontosEnviados && pontos != 0 && nome != null && !nome.isEmpty())
			URL += "/Web_Services/Pontos.asmx/SalvarPontos";
		else
			URL += "/Web_Services/Pontos.asmx/GetPontos";
		
		//Pegando xml na URL
		xml = getXmlFromUrl(URL, nome, pontos, token, androidID, pontosEnviados);
		
        // verificando se há conexão com a web
        if(xml != null && !xml.isEmpty())
        {
        	// montando hashtable para salvar dados
        	htDados.put("pontosEnviados", "1");
        	GerenciadorDados gerenciadorDados = new GerenciadorDados(context);
    	    htDados.put("rank_xml", xml);
    	    htDados.put("rank_date", String.valueOf(System.currentTimeMillis()));
    	    gerenciadorDados.SalvarStatusAtual(htDados);
    	    
        	//intent para mudar de tela e pegar webview
        	Intent i = new Intent(context, RankWebView.class);
        	i.putExtra("xml",xml);
        	i.putExtra("nome",nome);
        	i.putExtra("pontos",pontos);
        	context.startActivity(i);
        }
        else
        {
        	// a tela só pode ser alterada na thread principal
        	context.runOnUiThread(new Runnable() {
        		public void run() {
        			((IRankException)context).gerarExcecao();
        		}
        	});
        	cancel(true);
        }
       
        return "";
	}

	private String getToken(int pontos){
		
		String token = "";
		
		//Montando hash a partir da pontuação
		String Hash = String.valueOf(pontos) + "w"	+ String.valueOf(pontos * 2); 
		
		//Substituindo números por letras
		String numeros = "0123456789";
		String letras = "CHAVE_AQUI"; //Chave de substituição de números/letras
		for(int i = 0; i < numeros.length();i++)
		{
			Hash = Hash.replace(numeros.substring(i, i + 1), letras.substring(i, i + 1));
		}
		
		//retornando token encriptado
		token = Hash;
		return token;
	}
	
	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
	}
	
	public String getXmlFromUrl(String url, String nome, int pontos, String token, String androidID, Boolean pontosEnviados) {
		String xml = null;
 
			try {
				// Instanciando httpClient
				DefaultHttpClient httpClient = new DefaultHttpClient();
				
				// Requisição POST para a URL
		        HttpPost httpPost = new HttpPost(url);
		        
		     // Incluindo parametros
		        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		        
		        if(!pontosEnviados)
		        {
		        	pairs.add(new BasicNameValuePair("nome", nome));
		        	pairs.add(new BasicNameValuePair("pontos", String.valueOf(pontos)));
		        	pairs.add(new BasicNameValuePair("token", token));
		        }
		        
		        pairs.add(new BasicNameValuePair("androidID", androidID));
		        
                 
		        httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                
		        // Efetuando a requisição
		        HttpResponse httpResponse = httpClient.execute(httpPost);                
		        
		     // Entity
                HttpEntity httpEntity = httpResponse.getEntity();                
                
                // O XML recebe a resposta da página, se o servidor respondeu OK
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                	xml = EntityUtils.toString(httpEntity);
                
			} catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        } catch (ClientProtocolException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
		return xml;
	}
}
