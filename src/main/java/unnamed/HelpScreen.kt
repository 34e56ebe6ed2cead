/*
 * Shows an in-app help page: a fixed list of French question-and-answer entries grouped into
 * sections. Each section is drawn as a card that opens to list its questions, and each question
 * opens to show its answer. HelpScreen holds the content and two pieces of state: the search text,
 * and the title of the one open section. From these it derives a filtered copy of the sections
 * whenever the text changes and draws one HelpSectionCard per remaining section. Each card is told
 * whether it is open and is given a callback to toggle itself, so HelpScreen decides which section
 * is open, while each card keeps its own record of which questions are open. When a search matches
 * nothing, a single empty-state row replaces the cards.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
/**
 * Builds the whole help page; navController is only handed to the top bar so its back button can
 * navigate. Data flows one way: sections, filtered by searchQuery into filteredSections, then one
 * HelpSectionCard per remaining section, each told whether its title equals expandedSection.
 * Reading searchQuery.value and expandedSection.value during composition subscribes this function,
 * so every keystroke and every section tap recomposes it.
 */
@Composable
fun HelpScreen(navController: NavHostController) {
    // The content is built once when the screen enters composition and is reused on every
    // recomposition, so typing does not rebuild it. The filtering below does not list this value
    // as a remember key, because this value never changes while the screen is shown.
    val sections = remember {
        // There are ten sections, and all their titles are different. This matters because the
        // open section is tracked by title alone: two sections sharing a title would open and
        // close together. Answers use \n for line breaks, which Text renders as new lines. Each
        // question and answer is plain text shown as written.
        listOf(
            HelpSection(
                title = "Démarrage Rapide",
                icon = Icons.Filled.PlayArrow,
                content = listOf(
                    HelpItem(
                        question = "Comment activer l'application ?",
                        answer = "L'application nécessite une activation pour fonctionner. Trois options s'offrent à vous :\n\n1. Visitez https://acme.example pour obtenir un code d'activation\n2. Envoyez un SMS au 034 00 000 00 (Madagascar uniquement)\n3. Appelez le 034 00 000 00 pour obtenir votre code\n\nUne fois le code obtenu, saisissez-le dans le dialogue d'activation au premier lancement."
                    ),
                    HelpItem(
                        question = "Comment envoyer mon premier SMS ?",
                        answer = "1. Allez dans l'onglet 'Contacts'\n2. Appuyez sur le bouton '+' pour ajouter des contacts\n3. Sélectionnez les contacts destinataires\n4. Rédigez votre message dans le champ texte\n5. Appuyez sur 'Envoyer' pour envoyer immédiatement\n\nVous pouvez aussi programmer l'envoi en utilisant la fonction 'Planification'."
                    ),
                    HelpItem(
                        question = "Comment importer des contacts ?",
                        answer = "Vous pouvez importer des contacts de trois façons :\n\n1. **Depuis les contacts du téléphone** : Appuyez sur 'Importer depuis contacts' pour sélectionner des contacts existants\n\n2. **Depuis un fichier CSV** : Préparez un fichier CSV avec les colonnes 'nom' et 'telephone', puis importez-le via 'Importer CSV'\n\n3. **Manuellement** : Appuyez sur '+' et saisissez le nom et le numéro un par un"
                    )
                )
            ),
            HelpSection(
                title = "Gestion des Contacts",
                icon = Icons.Filled.Person,
                content = listOf(
                    HelpItem(
                        question = "Qu'est-ce qu'un groupe de contacts ?",
                        answer = "Un groupe permet d'organiser vos contacts par catégories (clients, famille, équipe, etc.). Vous pouvez créer autant de groupes que nécessaire et assigner chaque contact à un ou plusieurs groupes. Cela facilite l'envoi de SMS ciblés vers un ensemble spécifique de personnes."
                    ),
                    HelpItem(
                        question = "Comment créer un groupe ?",
                        answer = "1. Allez dans l'onglet 'Contacts'\n2. Appuyez sur le bouton 'Groupes'\n3. Appuyez sur le bouton '+'\n4. Saisissez un nom pour votre groupe\n5. Confirmez la création\n\nVous pouvez ensuite assigner des contacts à ce groupe lors de leur création ou édition."
                    ),
                    HelpItem(
                        question = "Comment modifier ou supprimer un contact ?",
                        answer = "Pour modifier un contact :\n1. Trouvez le contact dans la liste\n2. Appuyez sur l'icône d'édition (crayon)\n3. Modifiez les informations\n4. Enregistrez les modifications\n\nPour supprimer :\n1. Appuyez sur l'icône de suppression (poubelle)\n2. Confirmez la suppression\n\nNote : La suppression d'un contact est définitive."
                    ),
                    HelpItem(
                        question = "Comment rechercher un contact ?",
                        answer = "Utilisez la barre de recherche en haut de l'écran Contacts. Vous pouvez rechercher par nom ou par numéro de téléphone. La recherche s'effectue en temps réel pendant que vous tapez."
                    ),
                    HelpItem(
                        question = "Puis-je exporter mes contacts ?",
                        answer = "Oui, vous pouvez exporter tous vos contacts au format CSV :\n\n1. Allez dans l'onglet 'Contacts'\n2. Appuyez sur le menu (⋮)\n3. Sélectionnez 'Exporter en CSV'\n4. Le fichier sera sauvegardé dans votre dossier de téléchargements\n\nCe fichier peut être utilisé pour une sauvegarde ou pour importer les contacts dans une autre application."
                    )
                )
            ),
            HelpSection(
                title = "Groupes Dynamiques & Filtres",
                icon = Icons.Filled.FilterList,
                content = listOf(
                    HelpItem(
                        question = "Qu'est-ce qu'un groupe dynamique ?",
                        answer = "Un groupe dynamique est un groupe dont les membres sont automatiquement ajoutés selon des critères de filtrage que vous définissez.\n\nContrairement aux groupes manuels où vous ajoutez les contacts un par un, les groupes dynamiques se mettent à jour automatiquement quand vous créez de nouveaux contacts qui correspondent aux filtres.\n\nExemple : Un groupe \"Clients VIP\" avec filtre \"Salaire > 5000\" ajoutera automatiquement tous les contacts dont le salaire dépasse 5000."
                    ),
                    HelpItem(
                        question = "Comment créer un groupe dynamique ?",
                        answer = "1. Allez dans l'onglet 'Groupes'\n2. Appuyez sur '+' pour créer un nouveau groupe\n3. Donnez un nom et une description\n4. Cochez 'Groupe dynamique'\n5. Appuyez sur '+' pour ajouter un ou plusieurs filtres\n6. Pour chaque filtre :\n   • Sélectionnez le champ (Prénom, Nom, Date de naissance, ou un champ personnalisé)\n   • Choisissez l'opérateur (Contient, Égal à, Plus grand que, etc.)\n   • Entrez la valeur à comparer\n7. Enregistrez\n\nLes contacts correspondant à TOUS les filtres seront automatiquement ajoutés au groupe."
                    ),
                    HelpItem(
                        question = "Quels champs puis-je filtrer ?",
                        answer = "Vous pouvez filtrer sur :\n\n**Champs standards :**\n• Prénom\n• Nom\n• Téléphone principal\n• Date de naissance\n\n**Champs personnalisés :**\n• Tous les champs que vous avez créés (texte, nombre, date, booléen)\n\nExemple : Si vous avez créé un champ \"Entreprise\" ou \"Âge\", vous pouvez filtrer dessus !"
                    ),
                    HelpItem(
                        question = "Quels opérateurs sont disponibles ?",
                        answer = "Les opérateurs dépendent du type de champ :\n\n**Pour les champs texte (Prénom, Nom, etc.) :**\n• Contient\n• Égal à\n• Différent de\n• Commence par\n• Se termine par\n• Est vide / N'est pas vide\n\n**Pour les nombres (âge, salaire, etc.) :**\n• Égal à\n• Plus grand que\n• Plus petit que\n• Entre (intervalle)\n\n**Pour les dates (Date de naissance, etc.) :**\n• Égal à\n• Après le\n• Avant le\n• Entre (intervalle de dates)\n\n**Pour les booléens (Oui/Non) :**\n• Égal à"
                    ),
                    HelpItem(
                        question = "Puis-je combiner plusieurs filtres ?",
                        answer = "Oui ! Vous pouvez ajouter autant de filtres que vous voulez.\n\n**Logique AND** : Tous les filtres doivent correspondre pour qu'un contact soit ajouté au groupe.\n\nExemple :\nFiltre 1 : Prénom commence par \"M\"\nFiltre 2 : Date de naissance après 01/01/1990\nFiltre 3 : Entreprise contient \"SARL\"\n\n→ Seuls les contacts dont le prénom commence par M ET qui sont nés après 1990 ET qui travaillent dans une SARL seront inclus."
                    ),
                    HelpItem(
                        question = "Comment filtrer par intervalle de dates ?",
                        answer = "1. Créez un filtre sur un champ de type Date\n2. Sélectionnez l'opérateur 'Entre'\n3. Choisissez la date de début (cliquez sur l'icône calendrier)\n4. Choisissez la date de fin\n\nExemple : Personnes nées dans les années 90\n• Champ : Date de naissance\n• Opérateur : Entre\n• Date début : 01/01/1990\n• Date fin : 31/12/1999\n\nMême principe pour les champs personnalisés de type Date !"
                    ),
                    HelpItem(
                        question = "Comment filtrer par intervalle de nombres ?",
                        answer = "Si vous avez un champ personnalisé de type Nombre (âge, salaire, score, etc.) :\n\n1. Créez un filtre sur ce champ\n2. Sélectionnez l'opérateur 'Entre'\n3. Entrez la valeur minimale\n4. Entrez la valeur maximale\n\nExemple : Contacts âgés entre 25 et 40 ans\n• Champ : Âge (champ personnalisé)\n• Opérateur : Entre\n• Min : 25\n• Max : 40"
                    ),
                    HelpItem(
                        question = "Les groupes dynamiques se mettent-ils à jour automatiquement ?",
                        answer = "Les groupes dynamiques sont recalculés automatiquement à chaque modification des filtres.\n\nCependant, l'ajout de nouveaux contacts ne met PAS à jour automatiquement les groupes dynamiques existants.\n\nPour mettre à jour un groupe dynamique :\n1. Ouvrez le groupe en édition\n2. Modifiez un filtre (ou laissez-le identique)\n3. Enregistrez\n\nLe groupe sera alors recalculé avec tous les contacts actuels."
                    ),
                    HelpItem(
                        question = "Exemples de groupes dynamiques utiles",
                        answer = "**Clients VIP :**\n• Champ : Client VIP (booléen) = Oui\n\n**Jeunes adultes :**\n• Date de naissance entre 01/01/1990 et 31/12/2005\n\n**Entreprises SARL :**\n• Entreprise (texte) contient \"SARL\"\n\n**Contacts récents :**\n• Date de création après 01/01/2024\n\n**Contacts sans date de naissance :**\n• Date de naissance est vide\n\n**Salaires élevés dans une ville :**\n• Salaire > 5000 ET Ville = \"Antananarivo\""
                    )
                )
            ),
            HelpSection(
                title = "Envoi de SMS",
                icon = Icons.Filled.Send,
                content = listOf(
                    HelpItem(
                        question = "Comment envoyer un SMS à plusieurs personnes ?",
                        answer = "1. Dans l'onglet 'Contacts', sélectionnez les destinataires en cochant les cases\n2. Vous pouvez sélectionner des contacts individuels ou des groupes entiers\n3. Rédigez votre message\n4. Appuyez sur 'Envoyer'\n\nL'application enverra le SMS à tous les contacts sélectionnés individuellement (pas en groupe MMS)."
                    ),
                    HelpItem(
                        question = "Quelle est la longueur maximale d'un SMS ?",
                        answer = "Un SMS standard fait 160 caractères. Si votre message est plus long, il sera automatiquement divisé en plusieurs SMS :\n\n• 1-160 caractères = 1 SMS\n• 161-306 caractères = 2 SMS\n• 307-459 caractères = 3 SMS\n\nL'application affiche le nombre de SMS dans le compteur sous le champ de message."
                    ),
                    HelpItem(
                        question = "Puis-je personnaliser les SMS ?",
                        answer = "Oui ! Utilisez des variables dans votre message :\n\n• {nom} - sera remplacé par le nom du contact\n• {telephone} - sera remplacé par le numéro de téléphone\n\nExemple : 'Bonjour {nom}, merci pour votre commande !'\n\nChaque destinataire recevra un message personnalisé avec son propre nom."
                    ),
                    HelpItem(
                        question = "Comment voir l'historique des SMS envoyés ?",
                        answer = "1. Allez dans l'onglet 'Plus'\n2. Sélectionnez 'Journaux'\n3. Vous verrez la liste de tous les SMS envoyés avec :\n   • Date et heure d'envoi\n   • Destinataire\n   • Message\n   • Statut (envoyé, échoué, en attente)\n\nVous pouvez filtrer par statut et rechercher dans l'historique."
                    )
                )
            ),
            HelpSection(
                title = "Planification d'Envois",
                icon = Icons.Filled.Schedule,
                content = listOf(
                    HelpItem(
                        question = "Comment programmer un SMS ?",
                        answer = "1. Allez dans 'Plus' > 'Planification'\n2. Appuyez sur le bouton '+'\n3. Configurez votre envoi :\n   • Nom de la planification\n   • Contacts/groupes destinataires\n   • Message\n   • Date et heure d'envoi\n4. Activez la planification\n\nLe SMS sera envoyé automatiquement à la date et l'heure prévues."
                    ),
                    HelpItem(
                        question = "Puis-je programmer des envois récurrents ?",
                        answer = "Oui ! Lors de la création d'une planification, vous pouvez choisir :\n\n• Envoi unique : une seule fois à une date donnée\n• Quotidien : tous les jours à une heure fixe\n• Hebdomadaire : chaque semaine le même jour\n• Mensuel : chaque mois le même jour\n\nParfait pour des rappels réguliers, newsletters, etc."
                    ),
                    HelpItem(
                        question = "Comment modifier ou annuler un envoi programmé ?",
                        answer = "Dans l'écran 'Planification' :\n\nPour modifier :\n1. Appuyez sur l'icône d'édition\n2. Modifiez les paramètres souhaités\n3. Enregistrez\n\nPour annuler :\n1. Désactivez l'interrupteur de la planification\n\nPour supprimer :\n1. Appuyez sur l'icône de suppression\n2. Confirmez"
                    ),
                    HelpItem(
                        question = "Que se passe-t-il si mon téléphone est éteint ?",
                        answer = "Si le téléphone est éteint au moment de l'envoi programmé, l'application l'enverra dès que le téléphone sera rallumé. Les planifications sont sauvegardées de manière persistante et survivent aux redémarrages.\n\nConseil : Gardez votre téléphone allumé et chargé pour garantir l'envoi à l'heure exacte."
                    )
                )
            ),
            HelpSection(
                title = "Règles d'Automatisation",
                icon = Icons.Filled.Settings,
                content = listOf(
                    HelpItem(
                        question = "Qu'est-ce qu'une règle d'automatisation ?",
                        answer = "Les règles permettent d'automatiser l'envoi de SMS en réponse à des événements spécifiques :\n\n• Réponse automatique aux SMS reçus\n• Notification lors de nouveaux contacts\n• Actions basées sur des mots-clés\n\nExemple : Envoyer 'Merci pour votre message' automatiquement quand quelqu'un vous écrit."
                    ),
                    HelpItem(
                        question = "Comment créer une règle ?",
                        answer = "1. Allez dans 'Plus' > 'Règles'\n2. Appuyez sur '+'\n3. Définissez :\n   • Nom de la règle\n   • Condition de déclenchement (mot-clé, expéditeur, etc.)\n   • Action à effectuer (envoyer SMS, notifier, etc.)\n   • Message de réponse\n4. Activez la règle\n\nLa règle s'exécutera automatiquement quand les conditions sont remplies."
                    ),
                    HelpItem(
                        question = "Quels types de conditions puis-je utiliser ?",
                        answer = "Vous pouvez créer des règles basées sur :\n\n• **Mot-clé** : Le message contient un mot spécifique\n• **Expéditeur** : Provient d'un numéro ou contact spécifique\n• **Groupe** : L'expéditeur fait partie d'un groupe\n• **Heure** : Reçu dans une plage horaire donnée\n\nVous pouvez combiner plusieurs conditions pour des règles plus précises."
                    )
                )
            ),
            HelpSection(
                title = "Codes USSD & Quotas",
                icon = Icons.Filled.Info,
                content = listOf(
                    HelpItem(
                        question = "Qu'est-ce que la fonction USSD ?",
                        answer = "USSD permet d'interroger automatiquement votre opérateur pour obtenir des informations :\n\n• Solde de compte\n• Volume de données restant\n• Forfait actif\n• Autres services opérateur\n\nL'application peut exécuter ces codes automatiquement et analyser les réponses."
                    ),
                    HelpItem(
                        question = "Comment configurer une vérification USSD ?",
                        answer = "1. Allez dans 'Plus' > 'Codes USSD'\n2. Appuyez sur '+'\n3. Configurez :\n   • Nom (ex: Solde Telma)\n   • Code USSD (ex: *111#)\n   • Fréquence de vérification\n4. Activez\n\n⚠️ Important : Vous devez activer le service d'accessibilité pour que les codes USSD s'exécutent automatiquement."
                    ),
                    HelpItem(
                        question = "Qu'est-ce que le service d'accessibilité ?",
                        answer = "Le service d'accessibilité permet à SMS Flow Manager d'interagir avec les dialogues USSD automatiquement.\n\nPour l'activer :\n1. Allez dans Paramètres Android > Accessibilité\n2. Trouvez 'SMS Flow Manager Service'\n3. Activez le service\n\nSans ce service, vous devrez exécuter les codes USSD manuellement."
                    ),
                    HelpItem(
                        question = "Comment surveiller ma consommation de SMS ?",
                        answer = "L'application inclut un système de quotas :\n\n1. Dans 'Codes USSD', configurez un code pour vérifier votre solde SMS\n2. Définissez un seuil d'alerte (ex: 50 SMS restants)\n3. Recevez des notifications quand vous approchez de la limite\n\nVous pouvez aussi consulter vos statistiques d'envoi dans les journaux."
                    )
                )
            ),
            HelpSection(
                title = "Paramètres & Sécurité",
                icon = Icons.Filled.Lock,
                content = listOf(
                    HelpItem(
                        question = "Comment protéger l'application ?",
                        answer = "Vous pouvez activer la protection biométrique :\n\n1. Allez dans 'Plus' > 'Paramètres'\n2. Activez 'Protection biométrique'\n3. Authentifiez-vous avec votre empreinte ou reconnaissance faciale\n\nL'application demandera l'authentification à chaque ouverture pour protéger vos données."
                    ),
                    HelpItem(
                        question = "Mes données sont-elles sécurisées ?",
                        answer = "Oui ! SMS Flow Manager utilise plusieurs couches de sécurité :\n\n• Stockage local chiffré (aucune donnée envoyée sur Internet)\n• Protection biométrique optionnelle\n• Base de données sécurisée avec Android Room\n• Code source obfusqué contre le reverse engineering\n\nVos contacts, messages et configurations restent sur votre appareil."
                    ),
                    HelpItem(
                        question = "Puis-je sauvegarder mes données ?",
                        answer = "Oui, plusieurs options de sauvegarde :\n\n1. **Contacts** : Exportez en CSV via le menu Contacts\n2. **Sauvegarde système** : Android peut sauvegarder automatiquement les données de l'app si la sauvegarde cloud est activée\n\nConseil : Exportez régulièrement vos contacts en CSV pour une sauvegarde manuelle."
                    ),
                    HelpItem(
                        question = "Quelles permissions l'application nécessite-t-elle ?",
                        answer = "SMS Flow Manager demande les permissions suivantes :\n\n• **SMS** : Envoyer et lire les SMS\n• **Contacts** : Importer depuis les contacts du téléphone\n• **Stockage** : Importer/exporter des fichiers CSV\n• **Accessibilité** : Exécuter les codes USSD automatiquement (optionnel)\n\nToutes ces permissions sont nécessaires pour les fonctionnalités principales."
                    )
                )
            ),
            HelpSection(
                title = "Dépannage",
                icon = Icons.Filled.Build,
                content = listOf(
                    HelpItem(
                        question = "Les SMS ne s'envoient pas",
                        answer = "Vérifiez les points suivants :\n\n1. **Permission SMS** : Allez dans Paramètres Android > Applications > SMS Flow Manager > Autorisations, et vérifiez que 'SMS' est autorisé\n\n2. **Crédit/Forfait** : Assurez-vous d'avoir du crédit ou des SMS dans votre forfait\n\n3. **Application SMS par défaut** : Certains Android nécessitent que l'app soit définie comme app SMS par défaut\n\n4. **Réseau** : Vérifiez que vous avez une connexion réseau mobile\n\n5. **Consultez les journaux** : Vérifiez les erreurs dans 'Plus' > 'Journaux'"
                    ),
                    HelpItem(
                        question = "Les envois programmés ne fonctionnent pas",
                        answer = "Causes possibles :\n\n1. **Optimisation de batterie** : Android peut bloquer l'application en arrière-plan\n   Solution : Paramètres > Batterie > Optimisation batterie > Désactiver pour SMS Flow Manager\n\n2. **Planification désactivée** : Vérifiez que l'interrupteur de la planification est activé\n\n3. **Téléphone éteint** : Les envois seront effectués au prochain démarrage\n\n4. **Permissions** : Vérifiez les permissions SMS"
                    ),
                    HelpItem(
                        question = "L'importation CSV échoue",
                        answer = "Le fichier CSV doit respecter ce format :\n\n```\nnom,telephone\nJean Dupont,0340000001\nMarie Martin,0340000002\n```\n\nPoints à vérifier :\n• Première ligne doit contenir 'nom,telephone'\n• Pas d'espaces autour des virgules\n• Numéros sans espaces ni tirets\n• Encodage UTF-8\n• Extension .csv"
                    ),
                    HelpItem(
                        question = "Les codes USSD ne s'exécutent pas automatiquement",
                        answer = "Pour l'exécution automatique des codes USSD :\n\n1. **Activez le service d'accessibilité** :\n   Paramètres Android > Accessibilité > SMS Flow Manager Service > Activer\n\n2. **Accordez les permissions nécessaires** quand demandées\n\n3. **Certains opérateurs** peuvent bloquer l'automatisation USSD\n\nSi ça ne fonctionne toujours pas, vous pouvez exécuter manuellement en appuyant sur le bouton 'Exécuter'."
                    ),
                    HelpItem(
                        question = "L'application se ferme ou plante",
                        answer = "Solutions à essayer :\n\n1. **Redémarrez l'application** : Fermez complètement et rouvrez\n\n2. **Videz le cache** :\n   Paramètres Android > Applications > SMS Flow Manager > Stockage > Vider le cache\n\n3. **Mémoire insuffisante** : Fermez d'autres applications\n\n4. **Mettez à jour** : Vérifiez qu'il n'y a pas de mise à jour disponible\n\nSi le problème persiste, contactez le support avec les détails de l'erreur."
                    ),
                    HelpItem(
                        question = "Comment réinitialiser l'application ?",
                        answer = "⚠️ Attention : Cela supprimera toutes vos données !\n\nAvant de réinitialiser :\n1. Exportez vos contacts en CSV\n2. Notez vos configurations importantes\n\nPour réinitialiser :\nParamètres Android > Applications > SMS Flow Manager > Stockage > Effacer les données\n\nL'application redémarrera comme une nouvelle installation."
                    )
                )
            ),
            HelpSection(
                title = "Support & Contact",
                icon = Icons.Filled.Email,
                content = listOf(
                    HelpItem(
                        question = "Comment obtenir de l'aide supplémentaire ?",
                        answer = "Plusieurs options de support :\n\n**Site web** : https://acme.example\nConsultez la documentation complète et les tutoriels vidéo\n\n**Téléphone** : 034 00 000 00\nSupport téléphonique du lundi au vendredi, 8h-17h\n\n**SMS** : Envoyez votre question au 034 00 000 00\n\n**Email** : contact@acme.example\nRéponse sous 24-48h ouvrées"
                    ),
                    HelpItem(
                        question = "Comment signaler un bug ?",
                        answer = "Si vous rencontrez un problème technique :\n\n1. Notez les détails :\n   • Qu'avez-vous fait ?\n   • Qu'est-ce qui s'est passé ?\n   • Message d'erreur (si affiché)\n   • Modèle de téléphone et version Android\n\n2. Contactez-nous via :\n   • Email : contact@acme.example\n   • Téléphone : 034 00 000 00\n\n3. Nous vous répondrons rapidement avec une solution ou correction"
                    ),
                    HelpItem(
                        question = "Comment suggérer une nouvelle fonctionnalité ?",
                        answer = "Nous adorons les suggestions d'amélioration !\n\nEnvoyez vos idées à :\n• Email : contact@acme.example\n• SMS/Téléphone : 034 00 000 00\n\nDécrivez :\n• La fonctionnalité souhaitée\n• Comment elle vous aiderait\n• Des exemples d'utilisation\n\nLes meilleures suggestions seront intégrées dans les prochaines mises à jour !"
                    ),
                    HelpItem(
                        question = "Informations sur la version",
                        answer = "**SMS Flow Manager**\nVersion 1.0\n\n**Développé par** : Acme\n**Site web** : https://acme.example\n**Licence** : Propriétaire\n\n**Compatibilité** :\n• Android 8.0 (API 26) et supérieur\n• Optimisé pour Android 13 et 14\n\n**Dernière mise à jour** : Décembre 2024"
                    )
                )
            )
        )
    }

    // Search text typed by the user; it starts empty, so the full list shows first. It is held
    // with remember rather than rememberSaveable, so it goes back to empty when the activity is
    // recreated, for example on rotation. The same applies to expandedSection.
    val searchQuery = remember { mutableStateOf("") }
    // Title of the single open section, or null when all sections are closed. Because this is one
    // value rather than a set, opening a section closes the one that was open before. A search
    // that hides the open section does not clear this value, so the section shows up open again
    // when a later query brings it back.
    val expandedSection = remember { mutableStateOf<String?>(null) }

    // Recomputed only when the query string changes; other recompositions, such as opening a
    // section, reuse the previous result. Matching is a case-insensitive substring search over
    // both the question and the answer. The query is used exactly as typed, with no trimming and
    // no splitting into words, so "groupe dynamique" only matches that exact phrase.
    val filteredSections = remember(searchQuery.value) {
        // An empty query skips filtering and returns the original list. The test is isEmpty, not
        // isBlank, so a query of only spaces goes to the filtering branch. There it matches every
        // entry whose question or answer contains a space.
        if (searchQuery.value.isEmpty()) {
            sections
        } else {
            // Each section is rebuilt with only its matching items, keeping its title and icon, so
            // an open card lists only the matching questions. For example, searching "csv" leaves
            // "Démarrage Rapide" with just its third question, because only that answer contains
            // "CSV". ignoreCase is what lets the lower-case query match the upper-case text. It
            // also leaves "Gestion des Contacts" with only its export question.
            sections.mapNotNull { section ->
                val filteredItems = section.content.filter { item ->
                    item.question.contains(searchQuery.value, ignoreCase = true) ||
                    item.answer.contains(searchQuery.value, ignoreCase = true)
                }
                // A section with no matching item is dropped entirely rather than shown as an
                // empty card. mapNotNull discards the null returned in that case.
                if (filteredItems.isNotEmpty()) {
                    // A new HelpSection is built instead of changing the original one. This leaves
                    // the unfiltered sections list intact, so the next query, or clearing the
                    // field, starts again from the full content.
                    HelpSection(
                        title = section.title,
                        icon = section.icon,
                        content = filteredItems
                    )
                } else {
                    // Marks this section for removal by mapNotNull.
                    null
                }
            }
        }
    }

    // The top bar comes from ScreenBar with a back button. The content applies the Scaffold's
    // padding so the search field starts below the bar. The search field and the LazyColumn sit in
    // a Column, so the field stays in place while only the list scrolls. Each keystroke writes
    // straight into searchQuery, which recomposes the screen and, because the key changed,
    // refilters the list.
    Scaffold(
        topBar = {
            ScreenBar(
                title = "Aide & Support",
                navController = navController,
                showBackButton = true
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // Search Bar
                OutlinedTextField(
                    value = searchQuery.value,
                    onValueChange = { searchQuery.value = it },
                    placeholder = { Text("Rechercher dans l'aide...") },
                    leadingIcon = {
                        Icon(Icons.Filled.Search, contentDescription = "Rechercher")
                    },
                    singleLine = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                )

                // Help Sections
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 16.dp)
                ) {
                    // This list is empty only when a non-empty query matched nothing, since the
                    // unfiltered list always has ten sections.
                    if (filteredSections.isEmpty()) {
                        // The empty state is added as a single lazy item rather than drawn outside
                        // the list. It keeps the list's bottom content padding and sits in the
                        // same place the cards would.
                        item {
                            // Tells the user the search found nothing and suggests trying other
                            // keywords; the search field stays editable above it.
                            EmptyStateMessage(
                                icon = Icons.Filled.SearchOff,
                                title = "Aucun résultat trouvé",
                                subtitle = "Essayez avec d'autres mots-clés"
                            )
                        }
                    } else {
                        // One card per remaining section. No item keys are given, so each card's
                        // lazy slot is identified by its position in filteredSections. When
                        // filtering removes a section, the cards after it move up to new
                        // positions.
                        items(filteredSections) { section ->
                            HelpSectionCard(
                                section = section,
                                isExpanded = expandedSection.value == section.title,
                                onToggleExpand = {
                                    expandedSection.value = if (expandedSection.value == section.title) {
                                        // Tapping the section that is already open closes it, so
                                        // no section is open.
                                        null
                                    } else {
                                        // Tapping a closed section opens it. Because only one
                                        // title is stored, this also closes whichever section was
                                        // open before.
                                        section.title
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Draws one section as a card whose whole surface calls onToggleExpand when tapped. The card never
 * changes isExpanded itself; it only opens or closes once the caller recomposes it with a new
 * value. While open, it lists the section's questions, and each question has its own local open
 * flag that shows or hides its answer.
 */
@Composable
fun HelpSectionCard(
    section: HelpSection,
    isExpanded: Boolean,
    onToggleExpand: () -> Unit
) {
    // The clickable on the card covers the header and, when open, the question list too. Taps on a
    // question row are consumed by that row's own clickable, which is nested inside, so they open
    // the answer instead of closing the card. Taps on the spacer or dividers reach the card and
    // toggle it. An open card uses primaryContainer as its background and a closed one uses
    // surface, so the open section stands out.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clickable { onToggleExpand() },
        colors = CardDefaults.cardColors(
            containerColor = if (isExpanded)
                MaterialTheme.colorScheme.primaryContainer
            else
                MaterialTheme.colorScheme.surface
        )
    ) {
        // The 16dp inner padding applies to both the header row and the question list below it.
        Column(modifier = Modifier.padding(16.dp)) {
            // Section Header
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // A decorative icon for the section. Its contentDescription is null because the
                // title text next to it already names the section for accessibility services.
                Icon(
                    imageVector = section.icon,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.size(24.dp)
                )
                // Fixed 12dp gap between the section icon and the title.
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) gives the title all the row width the icons do not use. This pushes
                // the arrow to the right edge, and a long title wraps instead of overlapping the
                // arrow.
                Text(
                    text = section.title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                // Shows an up arrow when the section is open and a down arrow when it is closed.
                // Its contentDescription names the action a tap will perform ("Réduire" while
                // open, "Développer" while closed), not the current state.
                Icon(
                    imageVector = if (isExpanded)
                        Icons.Filled.KeyboardArrowUp
                    else
                        Icons.Filled.KeyboardArrowDown,
                    contentDescription = if (isExpanded) "Réduire" else "Développer",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // Section Content (Questions)
            if (isExpanded) {
                // Space above the divider that separates the header from the questions; both exist
                // only while the section is open.
                Spacer(modifier = Modifier.height(12.dp))
                // A full-width divider under the header. The thinner dividers between questions
                // are drawn further down.
                HorizontalDivider()

                // This loop sits inside if (isExpanded), so each question's remembered flag is
                // created when the section opens and discarded when it closes. As a result,
                // reopening a section shows every question collapsed. Each flag is tied to its
                // place in the loop, meaning the question's index within the section, not to the
                // HelpItem object.
                section.content.forEachIndexed { index, item ->
                    var isItemExpanded by remember { mutableStateOf(false) }

                    // Tapping anywhere on a question row, question or answer, flips that row's own
                    // flag. The flag lives only inside this card and is never reported back to
                    // HelpScreen.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                            .clickable { isItemExpanded = !isItemExpanded }
                    ) {
                        // Puts the question text and its arrow side by side, centred vertically so
                        // the arrow lines up with a question that wraps over several lines.
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The question has an emoji prefix and uses the primary colour and a
                            // semi-bold weight, which sets it apart from the answer below it.
                            // weight(1f) keeps the arrow at the right edge.
                            Text(
                                text = "❓ ${item.question}",
                                style = MaterialTheme.typography.bodyLarge,
                                fontWeight = FontWeight.SemiBold,
                                color = MaterialTheme.colorScheme.primary,
                                modifier = Modifier.weight(1f)
                            )
                            // The arrow follows isItemExpanded. Its contentDescription is null, so
                            // the open or closed state is shown only visually.
                            Icon(
                                imageVector = if (isItemExpanded)
                                    Icons.Filled.KeyboardArrowUp
                                else
                                    Icons.Filled.KeyboardArrowDown,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }

                        // The answer is composed only while its question is open, so closed
                        // answers take up no space in the card.
                        if (isItemExpanded) {
                            // 8dp gap between the question row and its answer text.
                            Spacer(modifier = Modifier.height(8.dp))
                            // The answer is indented 16dp from the question and drawn in
                            // onSurfaceVariant, so it reads as belonging to the question above it.
                            Text(
                                text = item.answer,
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.padding(start = 16.dp)
                            )
                        }
                    }

                    // Divider only between questions, never after the last one. With three
                    // questions, indexes 0 and 1 get one and index 2 does not; a section filtered
                    // down to one question has none.
                    if (index < section.content.size - 1) {
                        // outlineVariant at half alpha makes these dividers between questions
                        // fainter than the divider under the header, with 4dp of space above and
                        // below each.
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
                        )
                    }
                }
            }
        }
    }
}
