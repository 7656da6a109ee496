package com.lannoro.vis.services.communicationservice;

interface AidlCommandReceiver {
    void getCommandText(String jsonText);
}
