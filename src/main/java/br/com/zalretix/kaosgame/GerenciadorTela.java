package br.com.zalretix.kaosgame;

import android.graphics.Color;

import br.com.zalretix.engine.AnimatedMultiSprite;
import br.com.zalretix.engine.SpriteContinuo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

//classe responsável por gerenciar o cenário, carregar objetos de cada nivel, atualizar o status da tela,
// iniciar e finalizar missão
public class GerenciadorTela {

	// objeto que vai conter as instruções para salvar e carregar o
	// status de jogo atual
	private GerenciadorDados gerenciadorDados;

	private int tempoMsg = 0;
	public boolean exibiuMsg = false;
	// referência à activity principal
	private PrincipalActivity objClassePrincipal;
	public SpriteContinuo spriteFundoCeu;
	public SpriteContinuo spriteFundoChao;
	private ArrayList<ObjetoCenario> arrayCasa;
	public SpriteContinuo spriteFundoMontanha;
	private boolean moverCeu = false;
	// Se true cria um sprite de neblina que se move sobre a tela
	private boolean exibirNeblina = false;
	// fator de movimento do fundo (montanha) em relação ao movimento da câmera
	private float AtrasoFundoCenario = 0.2f;
	public SpriteContinuo spriteNeblina;
	public SpriteContinuo spriteSombraCidade;
	private boolean exibirSombraCidade = false;
	private float maximoYNeblina = 480f;
	private float maximoAlphaNeblina = 0.8f;
	private Rectangle recFundoVermelho;
	private Sprite spriteMsgInicio;
	private BitmapTextureAtlas btaInicio;
	// Quantidade de fases existentes
	public int quantidadeNiveis = 7;
	float alphaNeblina = 0.0f;
	// contador usado para piscar o fundo vermelho quando a vida estiver baixa
	private int exibeFundoVermelho = 0;
	public AnimatedMultiSprite amsPonteiroDireita;
	private Rectangle recFundoMsg;
	// ajuste da posição y de cada objeto do cenário em relação ao chão
	public float[] ajustePosicaoObjetos;
	// efeito sonoro tocado quando a missão é completada
	private Music musicAplauso;

	private TimerHandler timerExibeMsgInicio;
	private TimerHandler timerExibeMsgMissaoCompleta;
	private TimerHandler timerExibeMsgMorreu;
	private TimerHandler timerExibeMsgGameOver;
	private float proporcaoTelaHeight;
	private float proporcaoTelaWidth;
	//Carregas os dados principais da classe principal
	private float camera_width;
	private int nivel;

	public GerenciadorTela(PrincipalActivity ObjClassePrincipal) {
		this.objClassePrincipal = ObjClassePrincipal;
		this.gerenciadorDados = new GerenciadorDados(ObjClassePrincipal);
		this.camera_width = ObjClassePrincipal.camera_width;
		this.nivel = ObjClassePrincipal.nivel;
		this.proporcaoTelaHeight = ObjClassePrincipal.proporcaoTelaHeight;
		this.proporcaoTelaWidth = ObjClassePrincipal.proporcaoTelaWidth;
		this.CarregarStatusTela();

		// efeitos sonoros
		MusicFactory.setAssetBasePath("sfx/");
		try {
			this.musicAplauso = MusicFactory.createMusicFromAsset(
					this.objClassePrincipal.getEngine().getMusicManager(),
					ObjClassePrincipal, "applause-light-01.ogg");
			this.musicAplauso.setLooping(false);
			this.musicAplauso.setVolume(1.0f);
		} catch (final IOException e) {
			Debug.e("Error", e);
		}

	}

	//exibe mensagens pós missão ou no início: inicio do jogo, missão completa, perda de vida, game over
	public void ExibeMsg(){
		String srcImage = "";
		objClassePrincipal.gamePaused = true;
		//fundo preto semitransparente para melhorar a visibilidade das mensagens
		// The previous message's band and image are taken off the scene before new ones are made.
		if (recFundoMsg != null) recFundoMsg.detachSelf();
		recFundoMsg = new Rectangle(0,objClassePrincipal.camera_height/2,camera_width,1);
		recFundoMsg.setColor(0, 0, 0,0.5f);
		recFundoMsg.setVisible(true);
		// Scene child indices set the drawing order: sky 0, mountain 1, ground 2, red flash 7,
		// city shadow 8, fog 9, message band 12, message image and pointer 13.
		objClassePrincipal.scene.getChild(12).attachChild(recFundoMsg);
		//desativa o fundo vermelho quando poe uma mensagem na tela
		recFundoVermelho.setVisible(false);
		tempoMsg = 0;

		//Exibição da mensagem de início do jogo com zoom
		timerExibeMsgInicio = new TimerHandler(0.03f,true,new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {

						if (tempoMsg > 220) {
							exibiuMsg = true;
							objClassePrincipal.gamePaused = false;
							recFundoMsg.setVisible(false);
							spriteMsgInicio.setVisible(false);
							objClassePrincipal.direita = false;
							objClassePrincipal.scene.unregisterUpdateHandler(timerExibeMsgInicio);
						} else {
							tempoMsg += 1;
							if(tempoMsg > 90 && spriteMsgInicio.getScaleX() < 1.0f) {
								recFundoMsg.setVisible(true);
								spriteMsgInicio.setVisible(true);
								spriteMsgInicio.setScale(spriteMsgInicio.getScaleX()+0.01f);
								float px = (objClassePrincipal.camera_width/2) - (spriteMsgInicio.getWidth()/2);
								float py = (objClassePrincipal.camera_height/2) - (spriteMsgInicio.getHeight()/2);
								spriteMsgInicio.setPosition(px,py);
							}
							//fundo preto semitransparente.
							if(tempoMsg > 90 && recFundoMsg.getHeight() < (objClassePrincipal.camera_height * 0.4f)){
								recFundoMsg.setHeight(recFundoMsg.getHeight()+2);
								recFundoMsg.setPosition(recFundoMsg.getX(),((objClassePrincipal.camera_height/2) - (recFundoMsg.getHeight()/2)));

							}

							// direita stays true only while the character is left of mid-screen,
							// so it walks to the centre during the intro; direita is cleared when
							// the message ends.
							objClassePrincipal.direita = (objClassePrincipal.personagemPrincipal.getX() < camera_width * 0.5f);
							objClassePrincipal.personagemPrincipal.Move();
							if (tempoMsg < 80){
								recFundoMsg.setVisible(false);
								spriteMsgInicio.setVisible(false);
								objClassePrincipal.mSmoothCamera.setZoomFactor(1.7f);
							} else {
								objClassePrincipal.mSmoothCamera.setZoomFactor(1f);
							}
						}
					}
				});

		// Runs about 6.6 s. gamePaused is forced true on every tick and released only after
		// onMissaoCompleta. The character keeps walking right, and star explosions appear at
		// random x for the first 200 ticks.
		timerExibeMsgMissaoCompleta = new TimerHandler(0.03f,true,new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (tempoMsg > 220) {
							exibiuMsg = true;
							objClassePrincipal.onMissaoCompleta();
							objClassePrincipal.scene.unregisterUpdateHandler(timerExibeMsgMissaoCompleta);
							objClassePrincipal.gamePaused = false;
						} else {
							tempoMsg += 1;

							//Exibe a mensagem com um zoom
							if(tempoMsg > 5 && spriteMsgInicio.getScaleX() < 1.0f) {
								spriteMsgInicio.setScale(spriteMsgInicio.getScaleX()+0.01f);
								float px = (objClassePrincipal.camera_width/2) - (spriteMsgInicio.getWidth()/2);
								float py = (objClassePrincipal.camera_height/2) - (spriteMsgInicio.getHeight()/2);
								spriteMsgInicio.setPosition(px,py);
							}
							//fundo preto semi transparente
							if(recFundoMsg.getHeight() < (objClassePrincipal.camera_height * 0.4f)){
								recFundoMsg.setHeight(recFundoMsg.getHeight()+2);
								recFundoMsg.setPosition(recFundoMsg.getX(),((objClassePrincipal.camera_height/2) - (recFundoMsg.getHeight()/2)));
							}

							objClassePrincipal.gamePaused = true;
							objClassePrincipal.direita = true;
							objClassePrincipal.personagemPrincipal.Move();
							//move os vilões
							objClassePrincipal.gerenciadorVilao.MoverZumbis(0);
							//cria explosões de estrelas comemorando a missão completa
							if (tempoMsg < 200){
								objClassePrincipal.gerenciadorExplosao.CriarExplosaoExtrelas((float)(camera_width*Math.random()),objClassePrincipal.camera_height/3);
							}

						}
					}
				});

		// 100 ticks, about 3 s. The character's visibility flips every 10 ticks to make it blink
		// while enemies keep moving.
		timerExibeMsgMorreu = new TimerHandler(0.03f,true,new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (tempoMsg > 100) {
							exibiuMsg = true;
							objClassePrincipal.onMorreu();
							objClassePrincipal.scene.unregisterUpdateHandler(timerExibeMsgMorreu);
						} else {
							tempoMsg += 1;
							recFundoMsg.setVisible(false);
							//efeitos para ficar piscando depois que se morre
							if (tempoMsg > 100){
								objClassePrincipal.personagemPrincipal.setVisible(false);
							} else if (tempoMsg%10 == 0) {
								objClassePrincipal.personagemPrincipal.setVisible(!objClassePrincipal.personagemPrincipal.isVisible());
							}
							//move os vilões
							objClassePrincipal.gerenciadorVilao.MoverZumbis(0);

						}
					}
				});

		// Same 220-tick length as mission complete, combining the growing image with the blinking
		// character; after tick 100 the character stays hidden.
		timerExibeMsgGameOver = new TimerHandler(0.03f,true,new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (tempoMsg > 220) {
							exibiuMsg = true;
							objClassePrincipal.onGameOver();
							objClassePrincipal.scene.unregisterUpdateHandler(timerExibeMsgGameOver);
						} else {
							tempoMsg += 1;

							//Exibe imagem de fim de jogo com um zoom que aumenta gradativamente
							if(tempoMsg > 5 && spriteMsgInicio.getScaleX() < 1.0f) {
								spriteMsgInicio.setScale(spriteMsgInicio.getScaleX()+0.01f);
								float px = (objClassePrincipal.camera_width/2) - (spriteMsgInicio.getWidth()/2);
								float py = (objClassePrincipal.camera_height/2) - (spriteMsgInicio.getHeight()/2);
								spriteMsgInicio.setPosition(px,py);
							}

							//faz um retangulo de fundo preto semi transparente
							if(recFundoMsg.getHeight() < (objClassePrincipal.camera_height * 0.4f)){
								recFundoMsg.setHeight(recFundoMsg.getHeight()+2);
								recFundoMsg.setPosition(recFundoMsg.getX(),((objClassePrincipal.camera_height/2) - (recFundoMsg.getHeight()/2)));
							}
							//depois de um tempo desaparece a imagem do personagem como um efeito final
							if (tempoMsg > 100){
								objClassePrincipal.personagemPrincipal.setVisible(false);
							} else if (tempoMsg%10 == 0) {
								objClassePrincipal.personagemPrincipal.setVisible(!objClassePrincipal.personagemPrincipal.isVisible());
							}
							objClassePrincipal.gerenciadorVilao.MoverZumbis(0);
						}
					}
				});
		//seleciona a msg a ser exibida de acordo com o status do jogo
		//executa o efeito sonoro se estiver ligado e os timers respectivos
		if (! exibiuMsg) {
			srcImage = objClassePrincipal.getString(R.string.img_inicio_do_jogo);
			objClassePrincipal.scene.registerUpdateHandler(timerExibeMsgInicio);
		} else if (objClassePrincipal.vida <= 0 && objClassePrincipal.quantidadeVidasExtra <= 0) {
			exibiuMsg = false;
			srcImage = objClassePrincipal.getString(R.string.img_fim_do_jogo);
			objClassePrincipal.personagemPrincipal.Parar();
			objClassePrincipal.scene.registerUpdateHandler(timerExibeMsgGameOver);
		}else if (objClassePrincipal.vida <= 0 && objClassePrincipal.quantidadeVidasExtra > 0) {
			objClassePrincipal.quantidadeVidasExtra--;
			exibiuMsg = false;
			recFundoMsg.setVisible(false);
			objClassePrincipal.personagemPrincipal.Parar();
			objClassePrincipal.scene.registerUpdateHandler(timerExibeMsgMorreu);
		}else{
			//missão completa: toca o aplauso e exibe a mensagem
			if(objClassePrincipal.opcao.efeitos_sonoros) this.musicAplauso.play();
			exibiuMsg = false;
			srcImage = objClassePrincipal.getString(R.string.img_missao_completa);
			objClassePrincipal.scene.registerUpdateHandler(timerExibeMsgMissaoCompleta);

		}

		//carrega a imagem da mensagem definida nos recursos de texto
		if (srcImage != "") {
			// The message image must fit in a 1024x1024 atlas; each call that shows an image loads a
			// new atlas and unloads the previous one.
			if (spriteMsgInicio != null) {
				spriteMsgInicio.detachSelf();
				objClassePrincipal.getEngine().getTextureManager().unloadTexture(btaInicio);
			}
			btaInicio = new BitmapTextureAtlas(1024, 1024,TextureOptions.DEFAULT);
			TextureRegion trInicio = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btaInicio,objClassePrincipal, srcImage, 0, 0);
			objClassePrincipal.getEngine().getTextureManager().loadTexture(btaInicio);
			spriteMsgInicio = new Sprite(camera_width*0.5f - 100, objClassePrincipal.camera_height /2, trInicio);
			objClassePrincipal.scene.getChild(13).attachChild(spriteMsgInicio);
			spriteMsgInicio.setScale(0.1f);
		}

		//Reseta o tamanho dos botões na tela
		objClassePrincipal.spriteBtnDireita.setScale(objClassePrincipal.proporcaoTelaWidth);
		objClassePrincipal.spriteBtnEsquerda.setScale(objClassePrincipal.proporcaoTelaWidth);
		objClassePrincipal.spriteBtnTiro.setScale(objClassePrincipal.proporcaoTelaWidth);
	}

	// carrega os dados atuais da fase a qual o jogador parou...
	public void CarregarStatusTela() {
		Hashtable<String, String> htDados = gerenciadorDados.GetDadosStatusAtual();
		// A save marked gameover is erased instead of restored, so play starts from the values
		// already held by PrincipalActivity.
		if (htDados.containsKey("gameover")){
			gerenciadorDados.ApagarDadosStatusAtual();
		} else {
			if (htDados.containsKey("nivel")) {
				// this.nivel is updated too, because the constructor copied nivel before this call
				// and getNivelAtual reads the copy.
				objClassePrincipal.nivel = Integer.valueOf(htDados.get("nivel"));
				this.nivel = objClassePrincipal.nivel;
			}
			if (htDados.containsKey("pontos"))
				objClassePrincipal.pontos = Integer.valueOf(htDados.get("pontos"));
			// vida is written from a float by SalvarStatusTela, so it is parsed with
			// Float.valueOf; a malformed stored value makes valueOf throw NumberFormatException.
			if (htDados.containsKey("vida"))
				objClassePrincipal.vida = Float.valueOf(htDados.get("vida"));
			if (htDados.containsKey("quantidadeVidasExtra"))
				objClassePrincipal.quantidadeVidasExtra = Integer.valueOf(htDados.get("quantidadeVidasExtra"));
		}
	}

	// salva o status atual do jogo; marca gameover quando não restam vidas
	public void SalvarStatusTela() {
		Hashtable<String, String> htDados = new Hashtable<String, String>();
		htDados.put("nivel",String.valueOf(objClassePrincipal.nivel));
		htDados.put("pontos",String.valueOf(objClassePrincipal.pontos));
		htDados.put("vida",String.valueOf(objClassePrincipal.vida));
		htDados.put("quantidadeVidasExtra",String.valueOf(objClassePrincipal.quantidadeVidasExtra));
		// Same condition ExibeMsg uses for game over; CarregarStatusTela discards a save carrying
		// this key.
		if (objClassePrincipal.vida <= 0 && objClassePrincipal.quantidadeVidasExtra <=0){
			htDados.put("gameover","1");
		}
		gerenciadorDados.SalvarStatusAtual(htDados);
	}

	//apaga os dados de status previamente salvos
	public void ApagarDadosStatusAtual(){
		gerenciadorDados.ApagarDadosStatusAtual();
	}

	//procedimento que altera o tamanho das barras de vida de acordo com a vida do personagem
	public void AtualizaStatusVida() {
		// Bar width is twice the life value scaled to the screen: vida 100 at proportion 1.0 gives
		// 200. The green bar shows at 50 or more, the red one below.
		objClassePrincipal.spriteVida.setWidth(proporcaoTelaWidth *
				(objClassePrincipal.vida * 2));
		objClassePrincipal.spriteVidaVermelho.setWidth(proporcaoTelaWidth *
				(objClassePrincipal.vida * 2));

		objClassePrincipal.spriteVida.setVisible(objClassePrincipal.vida >= 50);
		objClassePrincipal.spriteVidaVermelho.setVisible(objClassePrincipal.vida < 50);

	}

	public void AdicionarObjetoTela() {
		// Conterá o caminho dos objetos serão colocados na tela ao longo da
		// missão
		String[] objetosSrc = {};
		String srcCeu;
		String srcMontanha;
		float ajuste_altura_montanha = 5;
		String srcChao;
		// novo objeto que sera colocado no cenario
		ObjetoCenario novaCasa;
		//de acordo com o nivel carrega os backgrounds, objetos que aparecerão na tela e a cor do texto
		switch (getNivelAtual()) {
			case 1 :
				this.moverCeu = true;
				srcCeu = "fundo/nuvem2_otimizado.png";
				srcChao = "fundo/chaoGramadoCemiterio.jpg";
				srcMontanha = "fundo/montanha3_otimizado.png";
				objetosSrc = new String[]{"desenho_casa_otimizado.png",
						"celeiro_desenho_otimizado.png",
						"desenho_casa_3.png",
						"desenho_casa2_otimizado.png"};
				ajustePosicaoObjetos = new float[]{35f,28f,18f,30f,30f};
				objClassePrincipal.corTexto = Color.BLACK;
				break;
			case 2 :
				srcCeu = "fundo/ceu_3.jpg";
				this.moverCeu = true;
				this.AtrasoFundoCenario = 1;
				srcMontanha = "fundo/muro2_otimizado.png";
				srcChao = "fundo/Calcada_saoPaulo_otimizado.png";
				break;
			case 3 :
				// Habilita neblina sobre toda a tela
				this.exibirNeblina = true;
				// Habilita sombra da cidade sobre ao céu
				this.exibirSombraCidade = true;
				// Ajuste quanto a neblina ira descer y
				this.maximoYNeblina = 330f;
				this.maximoAlphaNeblina = 0.8f;
				// ceu noite
				srcCeu = "fundo/ceu_escuro.jpg";
				srcChao = "fundo/cidade2.png";
				srcMontanha = "fundo/predios_cidade_otimizado2.png";
				//ajuste da altura relativa da montanha
				ajuste_altura_montanha = 120;
				objClassePrincipal.corTexto = Color.WHITE;
				break;
			case 4 :
				srcCeu = "fundo/ceu_nublado.jpg";
				this.moverCeu = true;
				srcMontanha = "fundo/fundo_cemiterio_otimizado.png";
				srcChao = "fundo/chaoGramadoCemiterio.jpg";
				objetosSrc = new String[]{"item_cemiterio_otimizado.png",
						"item_cemiterio_2_otimizado.png",
						"item_cemiterio_otimizado.png",
						"item_cemiterio_2_otimizado.png",
				"desenho_casa_otimizado.png"};
				ajustePosicaoObjetos = new float[]{30f,30f,30f,30f,30f,30f,30f,30f};
				this.AtrasoFundoCenario = 0.8f;
				// Habilita neblina sobre toda a tela
				this.exibirNeblina = true;
				ajuste_altura_montanha = 30;
				objClassePrincipal.corTexto = Color.BLACK;
				break;
			case 5 :
				this.exibirNeblina = true;
				this.moverCeu = true;
				srcCeu = "fundo/ceu_nublado.jpg";
				srcChao = "fundo/chaoGramadoCemiterio.jpg";
				srcMontanha = "fundo/montanha3_otimizado.png";
				objetosSrc = new String[]{"desenho_casa_otimizado.png",
						"celeiro_desenho_otimizado.png",
						"desenho_casa_3.png",
						"desenho_casa2_otimizado.png"};
				ajustePosicaoObjetos = new float[]{35f,28f,18f,30f,30f};
				objClassePrincipal.corTexto = Color.BLACK;
				break;
			case 6 :
				this.moverCeu = false;
				srcCeu = "fundo/ceu_escuro.jpg";
				srcChao = "fundo/chao_gramado_noite_otimizado.png";
				srcMontanha = "fundo/montanha3_otimizado.png";
				objetosSrc = new String[]{"desenho_casa_otimizado.png",
						"celeiro_desenho_otimizado.png",
						"desenho_casa_3.png",
						"desenho_casa2_otimizado.png"};
				ajustePosicaoObjetos = new float[]{35f,28f,18f,30f,30f};
				objClassePrincipal.corTexto = Color.WHITE;
				break;
			case 7 :
				srcCeu = "fundo/ceu_3.jpg";
				moverCeu = true;
				srcMontanha = "fundo/montanha3_otimizado.png";
				srcChao = "fundo/chaoGramadoCemiterio.jpg";
				objetosSrc = new String[]{"desenho_casa_otimizado.png",
						"celeiro_desenho_otimizado.png",
						"desenho_casa_3.png",
						"desenho_casa2_otimizado.png"};
				ajustePosicaoObjetos = new float[]{35f,28f,18f,30f,30f};
				objClassePrincipal.corTexto = Color.BLACK;

				break;
			default :
				//noite
				srcCeu = "fundo/ceu_escuro.jpg";
				srcMontanha = "fundo/montanha3_otimizado.png";
				srcChao = "fundo/chaoGramadoNoite.jpg";
				objetosSrc = new String[]{"desenho_casa_otimizado.png",
						"celeiro_desenho_otimizado.png",
						"desenho_casa_3.png",
						"desenho_casa2_otimizado.png"};
				ajustePosicaoObjetos = new float[]{35f,28f,18f,30f,30f};
				objClassePrincipal.corTexto = Color.WHITE;
				break;

		}
		this.spriteFundoCeu = new SpriteContinuo(srcCeu, 0,objClassePrincipal);
		objClassePrincipal.scene.getChild(0).attachChild(this.spriteFundoCeu);
		if (exibirNeblina) {
			// setY below places the fog fully above the screen; moveNeblina then lowers it 0.2 per
			// call until maximoYNeblina (scaled) is showing.
			spriteNeblina = new SpriteContinuo("fundo/neblina_otimizada2.png",-480f, objClassePrincipal, 1.5f);
			objClassePrincipal.scene.getChild(9).attachChild(spriteNeblina);
			spriteNeblina.setY(spriteNeblina.getHeightScaled()*-1);
		}
		if (exibirSombraCidade) {
			spriteSombraCidade = new SpriteContinuo("fundo/cidade_sombra_otimizado.png",
					0, objClassePrincipal, 1);
			objClassePrincipal.scene.getChild(8).attachChild(
					spriteSombraCidade);
		}
		this.spriteFundoMontanha = new SpriteContinuo(srcMontanha, 0,objClassePrincipal);
		objClassePrincipal.scene.getChild(1).attachChild(this.spriteFundoMontanha);
		this.spriteFundoChao = new SpriteContinuo(srcChao, objClassePrincipal.camera_height - (200f * objClassePrincipal.proporcaoTelaHeight) ,objClassePrincipal);
		objClassePrincipal.scene.getChild(2).attachChild(this.spriteFundoChao);
		// Re-aligns the ground so its bottom meets the bottom of the camera, whatever the image
		// height.
		this.spriteFundoChao.setY((objClassePrincipal.camera_height - this.spriteFundoChao.getHeight()));
		// Ajustando distancia da montanha da tela
		this.spriteFundoMontanha.setY((spriteFundoChao.getY() - this.spriteFundoMontanha.getHeight()) + (proporcaoTelaHeight * ajuste_altura_montanha));
		// Cria as casas que estarão no cenário
		this.arrayCasa = new ArrayList<ObjetoCenario>();
		float posicaoYCasa = spriteFundoChao.getY() + 30 * proporcaoTelaHeight;
		// Informa qual será o primeiro item que aparecerá
		int itemSorteado = 0;
		// adiciona objetos na tela a partir do array pré-definido, em sequência
		for (int i = 0; i <= objClassePrincipal.distanciaMaximaTela / 700 && objetosSrc.length > 0; i++) {
			// Objects are about 1000 apart, each pulled left by a random amount under 300, so the
			// first one starts between -300 and 0.
			float posicaoXCasa = (float) (i * 1000 - (Math.random() * 300));
			// espaça um pouco se ele estver em um tablet
			if (objClassePrincipal.isTablet()) posicaoXCasa +=300;
			// Não carrega nada depois que ele carregar a máxima distancia
			if (posicaoXCasa > objClassePrincipal.distanciaMaximaTela) break;
			// Indexed by itemSorteado, so the array needs at least objetosSrc.length entries;
			// level 4 has 5 images and 8 values. When null, the ground offset of 30 scaled by
			// screen height is kept.
			if (this.ajustePosicaoObjetos != null){
				posicaoYCasa = spriteFundoChao.getY() + this.ajustePosicaoObjetos[itemSorteado];
			}
			novaCasa = new ObjetoCenario(objClassePrincipal, objetosSrc[itemSorteado], posicaoXCasa, posicaoYCasa);
			// Adciona o novo objeto ao array
			this.arrayCasa.add(novaCasa);
			// passa para o próximo objeto da lista, voltando ao primeiro no final
			itemSorteado++;
			if (itemSorteado >= objetosSrc.length) itemSorteado = 0;
		}

		//se o céu deve se mover, cria o evento para movimenta-lo
		if (moverCeu) objClassePrincipal.scene.registerUpdateHandler(new TimerHandler(0.03f,true,new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				moveCeu();
			}
		}));
		//se tiver neblina, cria o evento para ela se mover
		if(exibirNeblina)
		objClassePrincipal.scene.registerUpdateHandler(new TimerHandler(0.03f,true,new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				moveNeblina(1);
			}
		}));
		//fundo vermelho, inicialmente oculto, pisca quando a vida do personagem estiver baixa
		recFundoVermelho =  new Rectangle(0,0,camera_width,objClassePrincipal.camera_height) ;
		recFundoVermelho.setColor(1.0f, 0.0f, 0.0f,0.3f);
		recFundoVermelho.setVisible(false);
		objClassePrincipal.scene.getChild(7).attachChild(recFundoVermelho);
		//Adiciona sprite animado da seta para direita, inicialmente oculto
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		amsPonteiroDireita = new AnimatedMultiSprite(camera_width-150,50,objClassePrincipal,new String[]{"aponta_direita_1_otimizado.png" , "aponta_direita_3_otimizado.png"});
		objClassePrincipal.scene.getChild(13).attachChild(amsPonteiroDireita);
		amsPonteiroDireita.setVisible(false);

	}

	//converte o nivel em um dos niveis existentes quando ele passa de quantidadeNiveis,
	//ex.: se estiver nivel 9 e o numero máximo de fases for 7, o nivel atual sera 2
	public int getNivelAtual() {
		// Maps levels beyond quantidadeNiveis back into range 1 to 7. With 7 levels, level 9 gives
		// 9 - 1*7 = 2 and level 14 gives 14 - 1*7 = 7.
		return (nivel > quantidadeNiveis) ? nivel - (Math.round((nivel - 1)/quantidadeNiveis) * quantidadeNiveis ) : nivel;
	}
	public String getMusicaNivelAtual(){
		int qtd_musicas = 3;
		int nivelMusica = nivel;
		String nomeMusica = "";
		//permite ir aumentando o número de niveis, mas repetir as músicas
		if (nivel > qtd_musicas) nivelMusica = nivel - (Math.round((nivel - 1)/qtd_musicas) * qtd_musicas);
		//seleciona a musica
		switch (nivelMusica) {
			case 1 :
				nomeMusica = "connection_a_layering_of_chamber_GamePlay2.ogg";
				break;
			case 2 :
				nomeMusica = "action_thing_GamePlay3.ogg";
				break;
			case 3 :
				nomeMusica = "remote_control_GamePlay.ogg";
				break;
			default :
				nomeMusica = "connection_a_layering_of_chamber_GamePlay2.ogg";
		}

		return nomeMusica;
	}
	//movimenta o cenário
	public void Move(float movimentoCamera) {
		boolean moveObjeto = false;
		for (ObjetoCenario casa : this.arrayCasa) {
			// The on-screen test uses the position before the shift. Every object's X follows the
			// camera, but only objects within 20 units of the screen are repositioned through
			// Move.
			moveObjeto = (casa.X + casa.getWidth() >= -20.0f &&
					casa.X <= camera_width + 20);
			casa.X = casa.X + movimentoCamera;
			if (moveObjeto) casa.Move();
		}
		this.spriteFundoChao.move(movimentoCamera);
		if (exibirSombraCidade) this.spriteSombraCidade.move(movimentoCamera);
		// AtrasoFundoCenario below 1 moves the mountain slower than the ground for parallax; the
		// default is 0.2, level 2 sets 1 and level 4 sets 0.8.
		this.spriteFundoMontanha.move(AtrasoFundoCenario * movimentoCamera);
		//se o personagem estiver quase morrendo exibe o fundo vermelho
		if (objClassePrincipal.vida > 0 && objClassePrincipal.vida <= 35){
			exibeFundoVermelho++;
			if (exibeFundoVermelho > 50) recFundoVermelho.setVisible(true);
			if (exibeFundoVermelho > 54){
				recFundoVermelho.setVisible(false);
				exibeFundoVermelho = 0;
			}
		}

		if (exibirNeblina) moveNeblina(movimentoCamera);
	}
	//move o céu para dar uma ilusão de movimento
	public void moveCeu(){
		this.spriteFundoCeu.move(-0.5f);

	}
	//move a neblina para dar uma ilusão de movimento
	public void moveNeblina(float movimentoCamera){
		if (this.spriteNeblina.getTamanhoExibidoTela() < (maximoYNeblina * proporcaoTelaHeight)){
			this.spriteNeblina.setY(this.spriteNeblina.getY() + 0.2f);
		}
		// Alpha rises 0.01 per call up to maximoAlphaNeblina, 0.8 after about 80 calls.
		if (alphaNeblina < maximoAlphaNeblina){
			alphaNeblina+=0.01f;
		}
		this.spriteNeblina.move(movimentoCamera);
		this.spriteNeblina.setAlpha(alphaNeblina);
	}
	//com o jogo pausado, recria a tela de pause após mudar o idioma
	public void AtualizarIdioma(Opcoes opcao){
		// Runs only while paused with no message timer running; the pause screen is hidden,
		// rebuilt and shown again to pick up the new language.
		if (objClassePrincipal.gamePaused == true && exibiuMsg) {
			objClassePrincipal.gerenciadorPause.ExibirTelaPause(false);
			objClassePrincipal.gerenciadorPause.InstanciarObjetosPause();
			objClassePrincipal.gerenciadorPause.ExibirTelaPause(true);
			objClassePrincipal.AtualizaPlacar();
		}
	}
}
